package com.galbenex.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the tests share: the main looper, the preferences, the database as the other side sees it. */
final class Helpers {

	private Helpers() {
	}

	/** Runs what is due on the main looper: posted callbacks, timers' runOnUiThread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for real timers on the wall clock that java.util.Timer keeps, then runs what they posted. */
	static void waitMs(long ms) throws InterruptedException {
		long until = System.currentTimeMillis() + ms;
		for (long left; (left = until - System.currentTimeMillis()) > 0; ) {
			Thread.sleep(Math.min(left, 50));
		}
		idle();
	}

	static void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Starts the activity that an intent names, as the system would, and lets its first callbacks run. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> activity) {
		T started = Robolectric.buildActivity(activity).setup().get();
		idle();
		return started;
	}

	/** Every activity started so far, oldest first, as short class names or actions. */
	static List<String> started(Activity activity) {
		List<String> started = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			started.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
		}
		return started;
	}

	/** The latest start of the given screen among those started so far, or null. */
	static Intent started(Activity activity, Class<? extends Activity> screen) {
		Intent found = null;
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				found = intent;
			}
		}
		return found;
	}

	/** Runs the main looper for up to five seconds until the activity starts the screen; that start, or null. */
	static Intent awaitStart(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
		long until = System.currentTimeMillis() + 5000;
		Intent found;
		while ((found = started(activity, screen)) == null && System.currentTimeMillis() < until) {
			waitMs(20);
		}
		return found;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The latest toast's text, whether plain or built from the tostt layout. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.textview1) != null) {
			return ((TextView) toast.getView().findViewById(R.id.textview1)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void clearDatabase() {
		FirebaseDatabase.getInstance().getReference().removeValue();
		idle();
	}

	/** Writes as the other side (the driver's or admin's app) does: pairs of key and value. */
	static void write(String path, String... pairs) {
		HashMap<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		FirebaseDatabase.getInstance().getReference(path).updateChildren(map);
		idle();
	}

	/** The node at path as a map, or null where there is none. */
	static Map<String, Object> read(String path) {
		final List<Map<String, Object>> value = new ArrayList<>();
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				value.add(snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		idle();
		return value.get(0);
	}
}

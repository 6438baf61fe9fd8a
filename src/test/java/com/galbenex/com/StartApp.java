/*
 * Starts the app's launcher activity, or another launcher activity chosen by a system property,
 * inside Robolectric. It grants two permissions, lets the main looper run for about three seconds,
 * and then prints the visible view tree, followed by the activity the app started next. It is
 * meant to be read by a person: it prints and asserts nothing.
 */
package com.galbenex.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start with Robolectric as its host: takes the launcher activity from the manifest
 * (or the entry that -Dentry names, e.g. -Dentry=DriverHistoryActivity), grants the permissions
 * as a user answering the dialog would, runs it for a few seconds and prints what the screen shows.
 * Not part of the default test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The default is the manifest's launch intent. The loop below replaces it only when entry
		// is set and matches.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String entry = System.getProperty("entry", "");
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
			// Only launcher activities are searched, and the name is matched by its "."-prefixed
			// suffix. When several match, the last one wins. When none match, the default is kept.
			if (!entry.isEmpty() && info.activityInfo.name.endsWith("." + entry)) {
				intent = new Intent(Intent.ACTION_MAIN).setClassName(app, info.activityInfo.name);
			}
		}
		// Granted before the activity is built, so permission checks made while it is being
		// created already see these permissions as granted.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start, resume and becoming visible.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Thirty rounds of 100 ms each, roughly 3 s in all. Each round drains the main looper, so
		// posted work, such as the stub database's callbacks, gets to run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
		// Only the first activity started is reported. It is printed as its short class name when
		// it has a component, and as the raw intent otherwise.
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("== went on to: " + (next == null ? "nothing" : next.getComponent() != null ? next.getComponent().getShortClassName() : next.toString()));
	}

	/**
	 * Prints one line for each visible view that shows something. Views that are not VISIBLE are
	 * skipped together with their whole subtree. Navigation bars and spinners print their item
	 * titles and are not descended into.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof BottomNavigationView) {
			Menu menu = ((BottomNavigationView) view).getMenu();
			StringBuilder titles = new StringBuilder();
			for (int i = 0; i < menu.size(); i++) {
				titles.append(" [").append(menu.getItem(i).getTitle()).append("]");
			}
			System.out.println(indent + "navigation:" + titles);
			return;
		}
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			StringBuilder entries = new StringBuilder();
			for (int i = 0; i < spinner.getCount(); i++) {
				entries.append(" [").append(spinner.getItemAtPosition(i)).append("]");
			}
			System.out.println(indent + "spinner:" + entries);
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A TextView with empty text prints its hint in parentheses, or "(null)" when it has
			// no hint. Buttons and EditTexts come through here too.
			System.out.println(indent + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The indent is passed on unchanged, so the output is flat rather than nested.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}

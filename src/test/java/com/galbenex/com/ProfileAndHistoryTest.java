/*
 * Checks the profile editor opened from home and the two history screens. Those screens fill
 * numbered slots from Firebase nodes whose keys are the slot number followed by the profile's or
 * the driver's number. Each history test writes two slots for its own number and one for another
 * number, then expects only its own slots shown and the rest invisible. The last test shows that
 * destroyed screens ignore later writes.
 */
package com.galbenex.com;

import static com.galbenex.com.Helpers.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndHistoryTest {

	@Before
	public void setUp() {
		clearDatabase();
	}

	@Test
	public void profileFromHomeShowsTheSavedNameAndNumberAndSavesEdits() throws Exception {
		// Seeded before home starts, so the editor opened from the profile item shows these
		// values.
		prefs("profile").edit().putString("name", "Ravi").putString("number", "9000000001").commit();
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomnavigationview2)).getChildAt(0)).getChildAt(0).performClick();
		Activity profile = open(started(home, EditActivity.class));
		assertEquals("Ravi", text(profile, R.id.name));
		assertEquals("9000000001", text(profile, R.id.number));

		((EditText) profile.findViewById(R.id.name)).setText("Priya");
		((EditText) profile.findViewById(R.id.number)).setText("9000000002");
		// Saving commits at once, so the preferences read right after the click already hold the
		// edits.
		profile.findViewById(R.id.save).performClick();
		assertEquals("Priya", prefs("profile").getString("name", ""));
		assertEquals("9000000002", prefs("profile").getString("number", ""));
	}

	@Test
	public void rideHistoryFillsOnlyTheSlotsOfTheProfilesNumber() throws Exception {
		prefs("profile").edit().putString("number", "9000000021").commit();
		// "1" plus the number is slot 1 and "10" plus the number is slot 10; "29000000099" belongs
		// to another number, so slot 2 stays invisible.
		write("history_db/19000000021", "name", "Ravi", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120", "date", "01-02(10:00:am)");
		write("history_db/109000000021", "name", "Ravi", "pic", "Mass Hotel", "drop", "Metro Mall", "amount", "80", "date", "03-02(09:30:pm)");
		write("history_db/29000000099", "name", "Kumar", "pic", "Metro Mall", "drop", "Mass Hotel", "amount", "60", "date", "04-02(08:00:am)");
		HistoryMainActivity history = start(HistoryMainActivity.class);
		// waitMs sleeps three seconds and then runs the main looper, giving the screen's reads
		// time to land.
		waitMs(3000);
		assertEquals(View.VISIBLE, history.findViewById(R.id.b_1).getVisibility());
		assertEquals("Ravi Metro Mall Noor Building 120 01-02(10:00:am)", text(history, R.id.name) + " " + text(history, R.id.pic) + " " + text(history, R.id.drop) + " " + text(history, R.id.amount) + " " + text(history, R.id.time));
		assertEquals(View.VISIBLE, history.findViewById(R.id.b_10).getVisibility());
		// Slot 10's views are named pi9 and a9, one lower than the slot.
		assertEquals("Mass Hotel 80", text(history, R.id.pi9) + " " + text(history, R.id.a9));
		assertEquals(View.INVISIBLE, history.findViewById(R.id.b_2).getVisibility());
	}

	@Test
	public void driverHistoryFromItsOwnLauncherFillsTheDriversSlotsWithOnline() throws Exception {
		// Here the key is the slot followed by driver_number 42: "142" is slot 1 and "1042" is
		// slot 10, while "243" is slot 2 of driver 43.
		prefs("driver").edit().putString("driver_number", "42").commit();
		write("driver_history/142", "online", "online", "name", "Ravi", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120", "date", "01-02");
		write("driver_history/1042", "online", "offline", "name", "Ravi", "pic", "Mass Hotel", "drop", "Metro Mall", "amount", "80", "date", "03-02");
		write("driver_history/243", "online", "online", "name", "Kumar", "pic", "Metro Mall", "drop", "Mass Hotel", "amount", "60", "date", "04-02");
		Intent entry = null;
		// The driver screen has its own launcher entry in the package, which is found here and
		// opened as the system would open it.
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.galbenex.com"), 0)) {
			if (info.activityInfo.name.equals(DriverHistoryActivity.class.getName())) {
				entry = new Intent(Intent.ACTION_MAIN).setClassName("com.galbenex.com", info.activityInfo.name);
			}
		}
		Activity driver = open(entry);
		assertEquals(View.VISIBLE, driver.findViewById(R.id.b_1).getVisibility());
		// textview103 shows slot 1's online value, and textview112 shows slot 10's.
		assertEquals("online Ravi Metro Mall 120", text(driver, R.id.textview103) + " " + text(driver, R.id.name) + " " + text(driver, R.id.pic) + " " + text(driver, R.id.amount));
		assertEquals(View.VISIBLE, driver.findViewById(R.id.b_10).getVisibility());
		assertEquals("offline Mass Hotel 80", text(driver, R.id.textview112) + " " + text(driver, R.id.pi9) + " " + text(driver, R.id.a9));
		assertEquals(View.INVISIBLE, driver.findViewById(R.id.b_2).getVisibility());
	}

	@Test
	public void closedHistoryScreensNoLongerFillSlots() throws Exception {
		prefs("profile").edit().putString("number", "9000000021").commit();
		prefs("driver").edit().putString("driver_number", "42").commit();
		// Both screens are destroyed before the data is written, and two seconds later their first
		// slots are still invisible.
		ActivityController<HistoryMainActivity> rides = Robolectric.buildActivity(HistoryMainActivity.class).setup();
		ActivityController<DriverHistoryActivity> drives = Robolectric.buildActivity(DriverHistoryActivity.class).setup();
		rides.pause().stop().destroy();
		drives.pause().stop().destroy();
		write("history_db/19000000021", "name", "Ravi", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120", "date", "01-02");
		write("driver_history/142", "online", "online", "name", "Ravi", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120", "date", "01-02");
		waitMs(2000);
		assertEquals(View.INVISIBLE, rides.get().findViewById(R.id.b_1).getVisibility());
		assertEquals(View.INVISIBLE, drives.get().findViewById(R.id.b_1).getVisibility());
	}
}

/*
 * Exercises HomeActivity under Robolectric, with the Firebase database emptied before each test.
 * It covers the permission request and what runs once it is answered, the pickup search and preset
 * spinners, and the vehicle tiles and next-button checks. It also covers bottom navigation, GPS
 * listener cleanup, and the remote "open", "version" and network checks that can send the user to
 * other screens. Most tests grant both permissions before start so the screen's logic runs during
 * setup.
 */
package com.galbenex.com;

import static com.galbenex.com.Helpers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		clearDatabase();
	}

	@Test
	public void launcherOpensHomeWhichRunsItsLogicOnceThePermissionsAreAnswered() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galbenex.com");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		// Setup requests CALL_PHONE and ACCESS_FINE_LOCATION together, and until the answer
		// arrives the first spinner stays empty.
		ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
		Spinner hospitals = home.findViewById(R.id.spinner1);
		assertEquals(0, hospitals.getCount());

		grantPermissions();
		// A granting answer makes the screen fill the spinners and the menu; the counts below are
		// how many places each preset list holds.
		home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals("Natarajan Hospital", hospitals.getItemAtPosition(6));
		assertEquals(17, ((Spinner) home.findViewById(R.id.spinner2)).getCount());
		assertEquals(7, ((Spinner) home.findViewById(R.id.spinner3)).getCount());
		assertEquals(19, ((Spinner) home.findViewById(R.id.spinner4)).getCount());
		assertEquals(14, ((Spinner) home.findViewById(R.id.spinner5)).getCount());
		Menu menu = ((BottomNavigationView) home.findViewById(R.id.bottomnavigationview2)).getMenu();
		assertEquals("profile call history", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle());
	}

	@Test
	public void pickupSearchFiltersThePoolIgnoringCaseAndATappedSuggestionFillsTheField() {
		// Three searchable places, only two of which contain "mall" once case is ignored.
		write("serch_list/a", "test", "Metro Mall");
		write("serch_list/b", "test", "Noor Building");
		write("serch_list/c", "test", "SMALL Street");
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		EditText search = home.findViewById(R.id.search_text);
		ListView suggestions = home.findViewById(R.id.listview1);
		assertEquals(View.GONE, suggestions.getVisibility());

		search.setText("mall");
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// Matches keep the pool's order, so the second one, at index 1, is the upper-case street.
		assertEquals(2, suggestions.getAdapter().getCount());
		assertEquals("SMALL Street", suggestions.getAdapter().getItem(1));

		suggestions.performItemClick(null, 1, 1);
		assertEquals("SMALL Street", search.getText().toString());
		assertEquals(View.GONE, suggestions.getVisibility());
	}

	@Test
	public void eachPresetSpinnerFillsTheFieldWithTheChosenPlace() {
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		int[] spinners = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5};
		// Each position is paired with the place expected at that index of its spinner, and idle
		// lets the selection callback run before the check.
		int[] positions = {2, 16, 1, 18, 13};
		String[] places = {"Chidambaram Government Hospital", "Sarasu Matriculation School", "Metro Mall", "Saba Apartments", "JFC restaurant"};
		for (int i = 0; i < spinners.length; i++) {
			((Spinner) home.findViewById(spinners[i])).setSelection(positions[i]);
			idle();
			assertEquals(places[i], text(home, R.id.search_text));
		}
	}

	@Test
	public void vehicleChoiceIsSavedAndHighlightedAndTheOtherTilesAreComingSoon() {
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		// linear48 and linear49 are the auto and car tiles. Choosing one saves its name under
		// "vehicle" and colors its inner tile, while the other tile is reset.
		home.findViewById(R.id.linear48).performClick();
		assertEquals("auto", prefs("address").getString("vehicle", ""));
		assertEquals(0xFF2196F3, ((ColorDrawable) home.findViewById(R.id.linear44).getBackground()).getColor());

		home.findViewById(R.id.linear49).performClick();
		assertEquals("car", prefs("address").getString("vehicle", ""));
		assertEquals(0xFF2196F3, ((ColorDrawable) home.findViewById(R.id.linear45).getBackground()).getColor());
		assertEquals(0x00000000, ((ColorDrawable) home.findViewById(R.id.linear44).getBackground()).getColor());

		// linear50 and linear51 only show a toast.
		home.findViewById(R.id.linear50).performClick();
		assertEquals("UPDATE COMING SOON", toast());
		home.findViewById(R.id.linear51).performClick();
		assertEquals("UPDATE COMING SOON", toast());
	}

	@Test
	public void nextNeedsAVehicleAndAnAddressLongerThanFiveCharacters() {
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		EditText search = home.findViewById(R.id.search_text);
		// Without a vehicle the check fails on that first, whatever the address.
		search.setText("Metro Mall");
		home.findViewById(R.id.next).performClick();
		assertEquals("please select vehicle🚖", toast());

		home.findViewById(R.id.linear48).performClick();
		// "Metro" has five characters, not more, so it is rejected. It is still saved under "pa"
		// before the check, and nothing is started.
		search.setText("Metro");
		home.findViewById(R.id.next).performClick();
		assertEquals("please enter pickup address", toast());
		assertEquals("Metro", prefs("address").getString("pa", ""));
		assertTrue(started(home).isEmpty());

		// At ten characters, "Metro Mall" passes and opens SerchPicActivity.
		search.setText("Metro Mall");
		home.findViewById(R.id.next).performClick();
		assertEquals("Metro Mall", prefs("address").getString("pa", ""));
		assertEquals(Arrays.asList(".SerchPicActivity"), started(home));
	}

	@Test
	public void bottomNavigationOpensProfileCallsCustomerCareAndOpensHistory() throws Exception {
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		// The navigation view's first child holds the item views in menu order: profile, call,
		// history.
		ViewGroup items = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomnavigationview2)).getChildAt(0);
		items.getChildAt(0).performClick();
		assertEquals(Arrays.asList(".EditActivity"), started(home));

		items.getChildAt(1).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("you want call CITY RIDE  customer care", shadowOf(call).getMessage().toString());
		// Accepting the dialog with CALL_PHONE granted places a direct call.
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:5550100123", dial.getDataString());

		items.getChildAt(2).performClick();
		assertEquals(Arrays.asList(".HistoryMainActivity"), started(home));
	}

	@Test
	public void callWithThePhonePermissionDeniedOpensTheDialer() {
		// Nothing is granted at start, and the result passed below reports CALL_PHONE as denied,
		// so the call falls back to the dialer.
		HomeActivity home = start(HomeActivity.class);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		home.onRequestPermissionsResult(1000, new String[] {Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomnavigationview2)).getChildAt(0)).getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(started(home).contains(Intent.ACTION_DIAL));
	}

	@Test
	public void closingTheHomeScreenStopsItsGpsUpdates() {
		grantPermissions();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Setup registers exactly one location listener, and destroying the screen removes it.
		assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
		home.pause().stop().destroy();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void failedConnectivityCheckOpensTheNoNetworkScreen() throws Exception {
		grantPermissions();
		// At least 1.7 s pass before NetworkActivity starts, so awaitStart polls for up to five
		// seconds.
		long startedAt = System.currentTimeMillis();
		HomeActivity home = start(HomeActivity.class);
		Intent network = awaitStart(home, NetworkActivity.class);
		assertTrue(System.currentTimeMillis() - startedAt >= 1700);
		assertEquals("no internet connection", text(open(network), R.id.message));
	}

	@Test
	public void openKeyLabelsNextAndCloseOpensTheLockScreen() throws Exception {
		// open/open holds open_key, whose value becomes the next button's text.
		write("open/open", "open_key", "BOOK A RIDE");
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		assertEquals("BOOK A RIDE", text(home, R.id.next));
		// Waiting 1.3 s with an ordinary key brings no lock screen.
		waitMs(1300);
		assertFalse(started(home).contains(".LockActivity"));

		// Changing the key to "close" updates the running screen's button at once, and a screen
		// started afterwards goes to LockActivity.
		write("open/open", "open_key", "close");
		assertEquals("close", text(home, R.id.next));
		HomeActivity closed = start(HomeActivity.class);
		assertEquals("booking is closed for now", text(open(awaitStart(closed, LockActivity.class)), R.id.message));
	}

	@Test
	public void missingVersionIsSeededWithThisOneWhichIsThenWelcomed() {
		grantPermissions();
		start(HomeActivity.class);
		// With no version node, start writes "1.0" and then shows the welcome toast.
		assertEquals("1.0", read("version/app").get("v"));
		assertEquals("welcome to Swift Cab", toast());
	}

	@Test
	public void newerVersionOnlineOpensTheStorePage() {
		// An online version higher than 1.0 makes the screen open the store page with a view
		// intent.
		write("version/app", "v", "2.0");
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.galbenex.com", store.getDataString());
	}

	@Test
	public void olderVersionOnlineIsReplacedByThisOne() {
		// A lower online version is overwritten with 1.0.
		write("version/app", "v", "0.5");
		grantPermissions();
		start(HomeActivity.class);
		assertEquals("1.0", read("version/app").get("v"));
	}

	@Test
	public void savedBookingFlagsReopenTheBookingScreens() {
		grantPermissions();
		// Each flag key, stored as its own value, maps to the screen it reopens: "paisa" reopens
		// the booking screen and the other three reopen the confirmation.
		String[][] flags = {{"paisa", ".BooknowActivity"}, {"gpay", ".BookconfomActivity"}, {"ppay", ".BookconfomActivity"}, {"booknow", ".BookconfomActivity"}};
		for (String[] flag : flags) {
			// clear() keeps one pass's flag from affecting the next.
			prefs("address").edit().clear().putString(flag[0], flag[0]).commit();
			assertTrue(started(start(HomeActivity.class)).contains(flag[1]));
		}
	}

	@Test
	public void backAsksFirstCancelKeepsTheAppAndExitClosesIt() {
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// button1 in the exit dialog dismisses it and keeps the activity; button2 finishes the
		// activity.
		exit.findViewById(R.id.button1).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
		assertTrue(home.isFinishing());
	}
}

/*
 * Drives BooknowActivity under Robolectric against the Firebase database, which setUp empties
 * before each test. The helper book seeds the "address", "profile" and "success" preferences and
 * grants permissions before starting the screen, because the screen reads them when it starts. The
 * tests then move real time with waitMs. Each timer's deadline is bracketed between a check that
 * nothing was written yet and a check that it was, and dialogs are answered to follow the accept,
 * reject and cancel paths.
 */
package com.galbenex.com;

import static com.galbenex.com.Helpers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.TreeMap;

/** The booking screen, on its real timers, and the confirmed booking it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BooknowActivityTest {

	/**
	 * Emptying the database keeps nodes written by one test, such as a user_info entry, from
	 * satisfying another test's reads.
	 */
	@Before
	public void setUp() {
		clearDatabase();
	}

	/** Opens the booking as the payment screen leaves it; submitted: the booking went out earlier. */
	private BooknowActivity book(String number, String vehicle, String payment, boolean submitted) {
		// clear() first drops flags left by an earlier call in the same test, such as "amount" or
		// a payment flag from a previous loop pass.
		prefs("address").edit().clear().putString("pa", "Metro Mall").putString("da", "Noor Building").putString("vehicle", vehicle)
				.putString("payment", payment).putString("otp", "4321").putString("paisa", "paisa").commit();
		prefs("profile").edit().putString("name", "Ravi").putString("number", number).commit();
		// "ok" stands for a booking that already went out; an empty value leaves it unsent, which
		// the timer tests need.
		prefs("success").edit().putString("ok", submitted ? "ok" : "").commit();
		grantPermissions();
		return start(BooknowActivity.class);
	}

	private void gpsFix() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(11.4);
		location.setLongitude(79.69);
		// simulateLocation delivers the fix to the registered listeners, and idle runs what they
		// posted; 11.4 is the latitude later expected in user_lat.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	@Test
	public void showsTheBookingAndSubmitsItTwentySecondsAfterAGpsFix() throws Exception {
		BooknowActivity booking = book("9000000011", "auto", "Cash Payment", false);
		assertEquals("Metro Mall Noor Building Ravi 9000000011 Cash Payment auto", text(booking, R.id.pic) + " " + text(booking, R.id.drop) + " "
				+ text(booking, R.id.name) + " " + text(booking, R.id.number) + " " + text(booking, R.id.payment) + " " + text(booking, R.id.vehicle));
		// The date view reads like "01-02(10:00:AM)": two pairs of digits, then hour and minute,
		// then AM or PM in either case.
		assertTrue(text(booking, R.id.date).matches("\\d\\d-\\d\\d\\(\\d\\d:\\d\\d:(AM|PM|am|pm)\\)"));
		gpsFix();
		// Nothing is written 17 s after the fix and the booking is there by 21 s, so the
		// submission falls between the two, at about 20 s.
		waitMs(17000);
		assertNull(read("user/user_info9000000011"));
		waitMs(4000);
		Map<String, Object> submitted = read("user/user_info9000000011");
		assertEquals("Metro Mall Noor Building 11.4 4321 auto", submitted.get("user_pic") + " " + submitted.get("user_drop") + " "
				+ submitted.get("user_lat") + " " + submitted.get("otp") + " " + submitted.get("vehicle_type"));
		// The same map goes to the user node and to the admin history node.
		assertEquals(submitted, read("user_admin_history/user_history9000000011"));
		assertEquals(View.VISIBLE, booking.findViewById(R.id.cancel_bac).getVisibility());
	}

	@Test
	public void withoutAFixTheGpsDialogLeadsToLocationSettingsAndRetriesThirtySecondsLater() throws Exception {
		BooknowActivity booking = book("9000000012", "auto", "Cash Payment", false);
		// By 21 s without any fix the GPS dialog has been shown; its positive button leads to the
		// system location settings.
		waitMs(21000);
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("PLEASE TURN ON GPS", shadowOf(gps).getTitle().toString());
		gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(started(booking).contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		gpsFix();
		// Nothing is sent 27 s after the new fix, and by 31 s the fix's latitude is, which
		// brackets the retry.
		waitMs(27000);
		assertNull(read("user/user_info9000000012"));
		waitMs(4000);
		assertEquals("11.4", read("user/user_info9000000012").get("user_lat"));
	}

	@Test
	public void fallbackSubmitsAfterSeventySecondsWhenNothingElseDid() throws Exception {
		book("9000000013", "car", "Cash Payment", false);
		// 67 s and then 71 s bracket the seventy-second fallback; with no fix, user_lat is sent
		// empty.
		waitMs(67000);
		assertNull(read("user/user_info9000000013"));
		waitMs(4000);
		Map<String, Object> submitted = read("user/user_info9000000013");
		assertEquals("", submitted.get("user_lat"));
		assertEquals("car", submitted.get("vehicle_type"));
		assertNotNull(read("user_admin_history/user_history9000000013"));
	}

	@Test
	public void fareIsShownOnlyForTheBookingsVehiclePickupAndDrop() {
		BooknowActivity booking = book("9000000014", "auto", "Cash Payment", true);
		View bookNow = booking.findViewById(R.id.booknow_bac);
		assertEquals(View.GONE, bookNow.getVisibility());
		// None of these three match. The first is in the car fare node while the booking is for
		// auto, the second has another pickup and the third another drop, so booknow_bac stays
		// hidden.
		write("automatic_car_amount/f1", "pic", "Metro Mall", "drop", "Noor Building", "amount", "300");
		write("automatic_amount/f2", "pic", "Mass Hotel", "drop", "Noor Building", "amount", "999");
		write("automatic_amount/f3", "pic", "Metro Mall", "drop", "Mass Hotel", "amount", "999");
		assertEquals(View.GONE, bookNow.getVisibility());

		// Only a fare whose node, pickup and drop all match shows booknow_bac, hides the display
		// view and fills amount.
		write("automatic_amount/f4", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120");
		assertEquals(View.VISIBLE, bookNow.getVisibility());
		assertEquals(View.GONE, booking.findViewById(R.id.display).getVisibility());
		assertEquals("120", text(booking, R.id.amount));
	}

	@Test
	public void acceptIsSentAndGoesOnToTheConfirmationByPayment() throws Exception {
		write("automatic_amount/f1", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120");
		// Each payment text is paired with the flag key that the confirmation path stores for it.
		String[][] payments = {{"Cash Payment", "booknow"}, {"PhonePe", "ppay"}, {"Google Pay", "gpay"}};
		for (String[] payment : payments) {
			BooknowActivity booking = book("9000000015", "auto", payment[0], true);
			booking.findViewById(R.id.booknow).performClick();
			// The fare is copied to "amount" on the click itself, before the dialog is answered.
			assertEquals("120", prefs("address").getString("amount", ""));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			// A TreeMap sorts the keys, so the string comparison does not depend on map order.
			assertEquals("{accept=accept, name=Ravi}", String.valueOf(new TreeMap<>(read("u_a/user_accept9000000015"))));
			// Accepting leaves "paisa" empty, while the payment's own flag, checked below, is set.
			assertEquals("", prefs("address").getString("paisa", ""));
			assertNotNull(awaitStart(booking, BookconfomActivity.class));
			assertEquals(payment[1], prefs("address").getString(payment[1], ""));
		}
	}

	@Test
	public void rejectIsSentClearsTheBookingAndReturnsHome() throws Exception {
		write("automatic_amount/f1", "pic", "Metro Mall", "drop", "Noor Building", "amount", "120");
		// A user node exists beforehand so the test can see the reject remove it.
		write("user/user_info9000000016", "user_pic", "Metro Mall");
		BooknowActivity booking = book("9000000016", "auto", "Cash Payment", true);
		booking.findViewById(R.id.booknow).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("rejected", read("u_r/user_rejected9000000016").get("rejected"));
		assertNull(read("user/user_info9000000016"));
		assertEquals("Booking cancelled", toast());
		assertBookingCleared();
		assertNotNull(awaitStart(booking, HomeActivity.class));
		// The seventy-second fallback no longer sends the rejected booking.
		waitMs(70000);
		assertNull(read("user/user_info9000000016"));
	}

	@Test
	public void cancelIsSentRemovesTheBookingAndReturnsHome() throws Exception {
		write("user/user_info9000000017", "user_pic", "Metro Mall");
		BooknowActivity booking = book("9000000017", "auto", "Cash Payment", true);
		// The delete button's dialog cancels through its negative button, and the rejected node
		// then holds a value starting with "cancel by: ".
		booking.findViewById(R.id.delete_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(read("u_r/user_rejected9000000017").get("rejected").toString().startsWith("cancel by: "));
		assertNull(read("user/user_info9000000017"));
		assertBookingCleared();
		assertNotNull(awaitStart(booking, HomeActivity.class));
	}

	private void assertBookingCleared() {
		// Each key must be gone, not merely emptied: contains is checked, so a key holding an
		// empty string would still fail.
		for (String key : new String[] {"vehicle", "otp", "amount", "booknow", "paisa", "pa", "da", "payment"}) {
			assertFalse(key, prefs("address").contains(key));
		}
	}

	@Test
	public void confirmedBookingReopenedAtStartShowsTheRideItsOtpAndAmount() throws Exception {
		// A stored "booknow" flag makes HomeActivity start BookconfomActivity, which open then
		// launches so its views can be read.
		prefs("address").edit().putString("booknow", "booknow").putString("pa", "Metro Mall").putString("da", "Noor Building").putString("vehicle", "car")
				.putString("payment", "Cash Payment").putString("amount", "300").putString("otp", "4321").commit();
		grantPermissions();
		HomeActivity home = start(HomeActivity.class);
		Activity confirmed = open(started(home, BookconfomActivity.class));
		assertEquals("Metro Mall Noor Building car Cash Payment 300 4321", text(confirmed, R.id.pic) + " " + text(confirmed, R.id.drop) + " "
				+ text(confirmed, R.id.vehicle) + " " + text(confirmed, R.id.payment) + " " + text(confirmed, R.id.amount) + " " + text(confirmed, R.id.otp));
	}
}

/*
 * Robolectric tests for the drop address screen and the payment screen that follows it. Each test
 * drives the screen through its views and then checks what the screen left behind: values in the
 * "address" shared preferences, a toast, a dialog, or the activities it started. Test data is
 * written as places under serch_list in the in-memory database.
 */
package com.galbenex.com;

import static com.galbenex.com.Helpers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** The drop address screen and the payment choice it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SerchPicActivityTest {

	@Before
	public void setUp() {
		// Runs before every test. The stub database holds one tree per process, so without this,
		// places written by one test would show up in the next test's suggestions.
		clearDatabase();
	}

	@Test
	public void nextSavesDropAndOtpThenOpensPaymentAfterProcessing() throws Exception {
		SerchPicActivity drop = start(SerchPicActivity.class);
		// Both screens are started with one reused Intent: let the failed connectivity check go first.
		awaitStart(drop, NetworkActivity.class);
		((EditText) drop.findViewById(R.id.search_text)).setText("Noor Building");
		drop.findViewById(R.id.next).performClick();
		assertEquals("Noor Building", prefs("address").getString("da", ""));
		// The OTP must be four digits with no leading zero, so it lies between 1000 and 9999.
		assertTrue(prefs("address").getString("otp", "").matches("[1-9][0-9]{3}"));
		// The processing dialog is already showing when the click returns. The payment screen
		// comes later, which is why awaitStart is used for it.
		assertEquals("processing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotNull(awaitStart(drop, PaymentActivity.class));
	}

	@Test
	public void nextRefusesADropOfFiveCharactersOrFewer() throws Exception {
		// "Metro" has exactly five characters, the longest length that is still refused.
		SerchPicActivity drop = start(SerchPicActivity.class);
		((EditText) drop.findViewById(R.id.search_text)).setText("Metro");
		drop.findViewById(R.id.next).performClick();
		assertEquals("please enter drop address", toast());
		// The refused address is still stored under da. Only the move on to payment is blocked.
		assertEquals("Metro", prefs("address").getString("da", ""));
		// Leaves time for any delayed start to happen, so a late PaymentActivity would still be
		// caught.
		waitMs(1500);
		assertFalse(started(drop).contains(".PaymentActivity"));
	}

	@Test
	public void failedConnectivityCheckOpensTheNoNetworkScreen() throws Exception {
		SerchPicActivity drop = start(SerchPicActivity.class);
		assertNotNull(awaitStart(drop, NetworkActivity.class));
	}

	@Test
	public void dropSearchFiltersIgnoringCaseAndSuggestionsAndPresetsFillTheField() {
		write("serch_list/a", "test", "Metro Mall");
		write("serch_list/b", "test", "Noor Building");
		write("serch_list/c", "test", "SMALL Street");
		SerchPicActivity drop = start(SerchPicActivity.class);
		EditText search = drop.findViewById(R.id.search_text);
		ListView suggestions = drop.findViewById(R.id.listview1);
		search.setText("MALL");
		// "MALL" matches "Metro Mall" and "SMALL Street" when case is ignored, but not "Noor
		// Building", which gives 2.
		assertEquals(2, suggestions.getAdapter().getCount());
		// Position 1 is the second filtered entry, here SMALL Street.
		suggestions.performItemClick(null, 1, 1);
		assertEquals("SMALL Street", search.getText().toString());

		((Spinner) drop.findViewById(R.id.spinner5)).setSelection(13);
		// Lets the spinner's posted selection callback run before the field is read. Entry 13 is a
		// preset place.
		idle();
		assertEquals("JFC restaurant", search.getText().toString());
	}

	@Test
	public void placesArrivingBeforeTheFirstEditKeepTheHiddenSuggestionsInStep() {
		SerchPicActivity drop = start(SerchPicActivity.class);
		write("serch_list/a", "test", "Metro Mall");
		ListView suggestions = drop.findViewById(R.id.listview1);
		// Measuring and laying out at an exact size makes the ListView take note of the adapter's
		// current item count.
		suggestions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		suggestions.layout(0, 0, 480, 400);
		// This place arrives after the first layout. If the adapter changed without notifying the
		// list, the next layout would throw IllegalStateException from ListView.
		write("serch_list/b", "test", "Noor Building");
		// A resize, such as the keyboard opening, lays the list out again.
		suggestions.layout(0, 0, 480, 300);
		assertEquals(2, suggestions.getCount());
	}

	@Test
	public void eachPaymentChoiceIsSavedWithPaisaAndOpensTheBooking() {
		// choices and payments are paired by index: button i must save payments[i].
		int[] choices = {R.id.phonepe, R.id.google_pay, R.id.cash};
		String[] payments = {"PhonePe", "Google Pay", "Cash Payment"};
		for (int i = 0; i < choices.length; i++) {
			// A fresh activity each round, so started(payment).get(0) reads only that round's
			// first start.
			PaymentActivity payment = start(PaymentActivity.class);
			((Button) payment.findViewById(choices[i])).performClick();
			assertEquals(payments[i], prefs("address").getString("payment", ""));
			// Every choice also stores the fixed string "paisa" under the key paisa.
			assertEquals("paisa", prefs("address").getString("paisa", ""));
			assertEquals(".BooknowActivity", started(payment).get(0));
		}
	}
}

/*
 * Records the chosen payment method and returns to the booking screen. All three buttons share one
 * listener, which passes the tapped button's text to _payment. That method stores the text under
 * "payment", sets the "paisa" flag and starts BooknowActivity.
 */
package com.galbenex.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Payment choice. The button texts are the exact values that BooknowActivity compares "payment"
 * with: "PhonePe", "Google Pay" and "Cash Payment".
 */
public class PaymentActivity extends AppCompatActivity {
	
	private Button phonepe;
	private Button google_pay;
	private Button cash;
	
	private SharedPreferences address;
	/**
	 * One intent is reused for every tap, and only its target class is set.
	 */
	private Intent in = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.payment);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		phonepe = findViewById(R.id.phonepe);
		google_pay = findViewById(R.id.google_pay);
		cash = findViewById(R.id.cash);
		address = getSharedPreferences("address", Activity.MODE_PRIVATE);
		
		View.OnClickListener _choice = new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The button's label, not its view id, becomes the stored value, so changing a
				// button's text changes what is saved and what the booking screen compares
				// against.
				_payment(((Button)_view).getText().toString());
			}
		};
		phonepe.setOnClickListener(_choice);
		google_pay.setOnClickListener(_choice);
		cash.setOnClickListener(_choice);
	}
	
	private void _payment(final String _payment) {
		address.edit().putString("payment", _payment).commit();
		// HomeActivityTest expects a stored "paisa" to reopen BooknowActivity at start.
		address.edit().putString("paisa", "paisa").commit();
		in.setClass(getApplicationContext(), BooknowActivity.class);
		startActivity(in);
	}
}

/*
 * Shows a confirmed booking read once from the "address" preferences. onCreate inflates the
 * layout, then initialize binds the six text views and opens the preferences. Only after that does
 * initializeLogic copy each stored value into its view, so the views must be bound before it runs.
 */
package com.galbenex.com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The confirmed booking, as BooknowActivity left it in the "address" preferences.
 */
public class BookconfomActivity extends AppCompatActivity {
	
	private TextView pic;
	private TextView drop;
	private TextView vehicle;
	private TextView payment;
	private TextView amount;
	private TextView otp;
	
	private SharedPreferences address;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.bookconfom);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		pic = findViewById(R.id.pic);
		drop = findViewById(R.id.drop);
		vehicle = findViewById(R.id.vehicle);
		payment = findViewById(R.id.payment);
		amount = findViewById(R.id.amount);
		otp = findViewById(R.id.otp);
		address = getSharedPreferences("address", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// A missing key shows as empty text, and the screen reads the values only once, so later
		// changes to the preferences are not shown.
		pic.setText(address.getString("pa", ""));
		drop.setText(address.getString("da", ""));
		vehicle.setText(address.getString("vehicle", ""));
		payment.setText(address.getString("payment", ""));
		amount.setText(address.getString("amount", ""));
		otp.setText(address.getString("otp", ""));
	}
}

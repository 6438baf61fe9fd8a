/*
 * Shows the lock layout and nothing else; HomeActivityTest reaches it when the open key reads
 * "close".
 */
package com.galbenex.com;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LockActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lock);
	}
}

/*
 * Edits a name and number kept in the "profile" preferences. initializeLogic fills both fields
 * from the stored values, or leaves them empty when nothing is stored, and the save button writes
 * the current field texts back.
 */
package com.galbenex.com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Profile: the name and number that BooknowActivity and HistoryMainActivity read from "profile".
 */
public class EditActivity extends AppCompatActivity {
	
	private EditText name;
	private EditText number;
	private Button save;
	
	private SharedPreferences profile;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.edit);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		name = findViewById(R.id.name);
		number = findViewById(R.id.number);
		save = findViewById(R.id.save);
		profile = getSharedPreferences("profile", Activity.MODE_PRIVATE);
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each key is committed on its own and synchronously, so a reader that runs right
				// after the click already sees both new values. Nothing is trimmed or validated.
				profile.edit().putString("name", name.getText().toString()).commit();
				profile.edit().putString("number", number.getText().toString()).commit();
			}
		});
	}
	
	private void initializeLogic() {
		name.setText(profile.getString("name", ""));
		number.setText(profile.getString("number", ""));
	}
}

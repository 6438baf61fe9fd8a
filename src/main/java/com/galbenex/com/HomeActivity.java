/*
 * Runs the home screen where the user picks a vehicle and enters a pickup address before moving on
 * to the next screen. The address can be typed, with suggestions filtered from place names
 * streamed from the Firebase "serch_list" node, or filled from five spinners of fixed place names.
 * onCreate binds views and listeners in initialize, then runs initializeLogic once the needed
 * permissions are already held or the permission dialog returns. The "address" preferences carry
 * the chosen vehicle and pickup text forward, and certain stored flags open other activities at
 * startup. Database listeners also set the next button's label, which a timer checks, and compare
 * the installed version name with the stored one.
 */
package com.galbenex.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity {

	/**
	 * Shared by both one-shot tasks scheduled in initializeLogic. It is cancelled in onDestroy,
	 * and a cancelled Timer cannot schedule anything again.
	 */
	private Timer _timer = new Timer();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

	/**
	 * Loop index for the search filter, kept as a double and cast to int on each use. It is reset
	 * to 0 at the start of every text change.
	 */
	private double number = 0;

	private LinearLayout sp6;
	private LinearLayout sp0;
	private LinearLayout ca;
	private ListView listview1;
	private LinearLayout linear42;
	private LinearLayout linear61;
	private LinearLayout linear62;
	private LinearLayout linear64;
	private LinearLayout sp;
	private HorizontalScrollView hscroll1;
	private LinearLayout linear34;
	private LinearLayout linear37;
	private LinearLayout linear38;
	private LinearLayout linear39;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private Spinner spinner4;
	private Spinner spinner5;
	private EditText search_text;
	private HorizontalScrollView hscroll2;
	private LinearLayout linear43;
	private LinearLayout linear44;
	private LinearLayout linear45;
	private LinearLayout linear46;
	private LinearLayout linear47;
	private LinearLayout linear48;
	private LinearLayout linear49;
	private LinearLayout linear50;
	private LinearLayout linear51;
	private Button next;
	private BottomNavigationView bottomnavigationview2;

	/**
	 * Reassigned in initializeLogic. The first task is scheduled before the field is overwritten,
	 * so both scheduled tasks still run.
	 */
	private TimerTask timerTask;
	/**
	 * Set from the package manager's versionName and stays "" if that lookup fails. Both version
	 * strings are compared through Double.parseDouble, so "1.5" ranks above "1.10" because 1.5 >
	 * 1.1.
	 */
	private String your_version = "";
	private String latest_version = "";
	/**
	 * Scratch map, replaced and then cleared when the version node is seeded.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private String package_name = "";
	/**
	 * Every spinner list starts with an empty string at index 0. A spinner position therefore maps
	 * straight to a list index, and position 0 means no choice.
	 */
	private ArrayList<String> menu = new ArrayList<>();
	private ArrayList<String> school_string = new ArrayList<>();
	private ArrayList<String> market = new ArrayList<>();
	private ArrayList<String> building = new ArrayList<>();
	/**
	 * Holds the full suggestion pool from the database. Index i here and index i in list_key
	 * describe the same database child.
	 */
	private ArrayList<String> list = new ArrayList<>();
	private ArrayList<String> list_key = new ArrayList<>();
	/**
	 * Holds the current matches for the search text. The suggestion ListView shows this list while
	 * the user types, and clicks index into it.
	 */
	private ArrayList<String> string = new ArrayList<>();
	private ArrayList<String> hotel_string = new ArrayList<>();
	/**
	 * Rebuilt from scratch each time the version node is read.
	 */
	private ArrayList<HashMap<String, Object>> update_map = new ArrayList<>();

	/**
	 * One Intent is reused for every navigation. Its class, action and data carry over from call
	 * to call unless they are reset.
	 */
	private Intent in = new Intent();
	private AlertDialog.Builder call;
	private RequestNetwork net;
	private RequestNetwork.RequestListener _net_request_listener;
	private SharedPreferences profile;
	private DatabaseReference open = _firebase.getReference("open");
	private ChildEventListener _open_child_listener;
	private SharedPreferences address;
	private LocationManager location;
	private DatabaseReference serch_list = _firebase.getReference("serch_list");
	private ChildEventListener _serch_list_child_listener;
	private LocationListener _location_location_listener;
	private Intent cal_intent = new Intent();
	private DatabaseReference ver = _firebase.getReference("version");
	private ChildEventListener _ver_child_listener;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.home);
		com.google.firebase.FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// If either permission is missing, both are requested together under code 1000, which
		// onRequestPermissionsResult matches.
		if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
		}
		else {
			// Both permissions are already held, so no dialog is shown and setup continues at
			// once.
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		if (_requestCode == 1000) {
			// The main logic starts once the dialog returns, whether or not anything was granted.
			// Location updates are guarded separately inside initializeLogic, and the call action
			// checks CALL_PHONE at the moment it is used.
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view, creates the preference, network, dialog and location helpers, and
	 * registers all listeners. The three database listeners attached here start delivering data
	 * immediately, which can happen before initializeLogic has run.
	 */
	private void initialize(Bundle _savedInstanceState) {
		sp6 = findViewById(R.id.sp6);
		sp0 = findViewById(R.id.sp0);
		ca = findViewById(R.id.ca);
		listview1 = findViewById(R.id.listview1);
		linear42 = findViewById(R.id.linear42);
		linear61 = findViewById(R.id.linear61);
		linear62 = findViewById(R.id.linear62);
		linear64 = findViewById(R.id.linear64);
		sp = findViewById(R.id.sp);
		hscroll1 = findViewById(R.id.hscroll1);
		linear34 = findViewById(R.id.linear34);
		linear37 = findViewById(R.id.linear37);
		linear38 = findViewById(R.id.linear38);
		linear39 = findViewById(R.id.linear39);
		linear40 = findViewById(R.id.linear40);
		linear41 = findViewById(R.id.linear41);
		spinner1 = findViewById(R.id.spinner1);
		spinner2 = findViewById(R.id.spinner2);
		spinner3 = findViewById(R.id.spinner3);
		spinner4 = findViewById(R.id.spinner4);
		spinner5 = findViewById(R.id.spinner5);
		search_text = findViewById(R.id.search_text);
		hscroll2 = findViewById(R.id.hscroll2);
		linear43 = findViewById(R.id.linear43);
		linear44 = findViewById(R.id.linear44);
		linear45 = findViewById(R.id.linear45);
		linear46 = findViewById(R.id.linear46);
		linear47 = findViewById(R.id.linear47);
		linear48 = findViewById(R.id.linear48);
		linear49 = findViewById(R.id.linear49);
		linear50 = findViewById(R.id.linear50);
		linear51 = findViewById(R.id.linear51);
		next = findViewById(R.id.next);
		bottomnavigationview2 = findViewById(R.id.bottomnavigationview2);
		profile = getSharedPreferences("profile", Activity.MODE_PRIVATE);
		address = getSharedPreferences("address", Activity.MODE_PRIVATE);
		net = new RequestNetwork(this);
		call = new AlertDialog.Builder(this);
		location = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// The position indexes the filtered matches, not the full pool. setText fires the text
		// watcher, which makes the list visible again, so hiding it must come after setText.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				search_text.setText(string.get(_position));
				listview1.setVisibility(View.GONE);
			}
		});
		
		// Position 0 is the blank placeholder and leaves the search text alone. That matters
		// because Android reports the initial setSelection(0) as a selection. Any other position
		// copies that entry into the search box, which also refreshes the suggestion list through
		// the text watcher.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				if (_position == 1) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 2) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 3) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 4) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 5) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 6) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 7) {
					search_text.setText(menu.get(_position));
				}
				if (_position == 8) {
					search_text.setText(menu.get(_position));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Same scheme as the first spinner. A position of 1 or more copies the matching
		// school_string entry into the search box, and 0 does nothing.
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				if (_position == 1) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 2) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 3) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 4) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 5) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 6) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 7) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 8) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 9) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 10) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 11) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 12) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 13) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 14) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 15) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 16) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 17) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 18) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 19) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 20) {
					search_text.setText(school_string.get(_position));
				}
				if (_position == 21) {
					search_text.setText(school_string.get(_position));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Same scheme over the market list. A non-zero position copies its entry, and the blank
		// entry at 0 is ignored.
		spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				if (_position == 1) {
					search_text.setText(market.get(_position));
				}
				if (_position == 2) {
					search_text.setText(market.get(_position));
				}
				if (_position == 3) {
					search_text.setText(market.get(_position));
				}
				if (_position == 4) {
					search_text.setText(market.get(_position));
				}
				if (_position == 5) {
					search_text.setText(market.get(_position));
				}
				if (_position == 6) {
					search_text.setText(market.get(_position));
				}
				if (_position == 7) {
					search_text.setText(market.get(_position));
				}
				if (_position == 8) {
					search_text.setText(market.get(_position));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Same scheme over the building list. A non-zero position copies its entry, and the blank
		// entry at 0 is ignored.
		spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				if (_position == 1) {
					search_text.setText(building.get(_position));
				}
				if (_position == 2) {
					search_text.setText(building.get(_position));
				}
				if (_position == 3) {
					search_text.setText(building.get(_position));
				}
				if (_position == 4) {
					search_text.setText(building.get(_position));
				}
				if (_position == 5) {
					search_text.setText(building.get(_position));
				}
				if (_position == 6) {
					search_text.setText(building.get(_position));
				}
				if (_position == 7) {
					search_text.setText(building.get(_position));
				}
				if (_position == 8) {
					search_text.setText(building.get(_position));
				}
				if (_position == 9) {
					search_text.setText(building.get(_position));
				}
				if (_position == 10) {
					search_text.setText(building.get(_position));
				}
				if (_position == 11) {
					search_text.setText(building.get(_position));
				}
				if (_position == 12) {
					search_text.setText(building.get(_position));
				}
				if (_position == 13) {
					search_text.setText(building.get(_position));
				}
				if (_position == 14) {
					search_text.setText(building.get(_position));
				}
				if (_position == 15) {
					search_text.setText(building.get(_position));
				}
				if (_position == 16) {
					search_text.setText(building.get(_position));
				}
				if (_position == 17) {
					search_text.setText(building.get(_position));
				}
				if (_position == 18) {
					search_text.setText(building.get(_position));
				}
				if (_position == 19) {
					search_text.setText(building.get(_position));
				}
				if (_position == 20) {
					search_text.setText(building.get(_position));
				}
				if (_position == 21) {
					search_text.setText(building.get(_position));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Same scheme over the hotel list. A non-zero position copies its entry, and the blank
		// entry at 0 is ignored.
		spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				if (_position == 1) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 2) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 3) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 4) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 5) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 6) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 7) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 8) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 9) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 10) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 11) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 12) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 13) {
					search_text.setText(hotel_string.get(_position));
				}
				if (_position == 14) {
					search_text.setText(hotel_string.get(_position));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		// Rebuilds the suggestion list on every edit, including edits made by the spinners and by
		// clicks on a suggestion.
		search_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				// Shown even for empty text. An empty string is contained in every entry, so
				// clearing the box lists the whole pool.
				listview1.setVisibility(View.VISIBLE);
				string.clear();
				number = 0;
				for(int _repeat20 = 0; _repeat20 < list.size(); _repeat20++) {
					// Case-insensitive substring match against the field's current text. For
					// example, typing "hall" matches an entry "Town Hall", because "town hall"
					// contains "hall".
					if (list.get((int)(number)).toLowerCase().contains(search_text.getText().toString().toLowerCase())) {
						string.add(list.get((int)(number)));
					}
					number++;
				}
				// A fresh adapter is built over the cleared and refilled matches on each
				// keystroke, so the view always reflects the latest filter.
				listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, string));
				((ArrayAdapter)listview1.getAdapter()).notifyDataSetChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Selects "auto". The stored value is removed and then rewritten, this option's box is
		// highlighted and the other is cleared. The choice persists in preferences across
		// launches.
		linear48.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				address.edit().remove("vehicle").commit();
				linear45.setBackgroundColor(Color.TRANSPARENT);
				address.edit().putString("vehicle", "auto").commit();
				linear44.setBackgroundColor(0xFF2196F3);
			}
		});
		
		// Selects "car" in the same way, swapping which of the two boxes is highlighted.
		linear49.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				address.edit().remove("vehicle").commit();
				linear44.setBackgroundColor(Color.TRANSPARENT);
				address.edit().putString("vehicle", "car").commit();
				linear45.setBackgroundColor(0xFF2196F3);
			}
		});
		
		// These two options only show a notice and store no vehicle.
		linear50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_custom_smart_toast("UPDATE COMING SOON", "#1976D2", 20, "#1976D2");
			}
		});
		
		linear51.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_custom_smart_toast("UPDATE COMING SOON", "#1976D2", 20, "#1976D2");
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The pickup text is saved before validation, so it is stored even when the checks
				// below reject it.
				address.edit().putString("pa", search_text.getText().toString()).commit();
				// Moving on requires a stored vehicle of "car" or "auto" and more than five
				// characters of text. For example, "Main" (4 characters) is rejected, while
				// "Market" (6 characters) opens the next screen.
				if (("car").equals(address.getString("vehicle", "")) || ("auto").equals(address.getString("vehicle", ""))) {
					if (search_text.getText().toString().length() > 5) {
						in.setClass(getApplicationContext(), SerchPicActivity.class);
						startActivity(in);
					}
					else {
						_custom_smart_toast("please enter pickup address", "#EF5350", 20, "#FFEBEE");
					}
				}
				else {
					_custom_smart_toast("please select vehicle🚖", "#FF9800", 20, "#FFCC80");
				}
			}
		});
		
		// Items are matched by title. The titles must equal the strings added to the menu in
		// initializeLogic. Returning true marks the tapped item as selected.
		bottomnavigationview2.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				String _selectedItemTitle = item.getTitle().toString();
				if (_selectedItemTitle.equals("profile")) {
					in.setClass(getApplicationContext(), EditActivity.class);
					startActivity(in);
				}
				if (_selectedItemTitle.equals("call")) {
					// Builds the confirmation dialog on the shared builder each time the call item
					// is tapped.
					call.setTitle(" customer care");
					call.setMessage("you want call CITY RIDE  customer care");
					call.setPositiveButton("call", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
							// ACTION_CALL dials without further confirmation and depends on the
							// CALL_PHONE permission requested at startup. Without it, the dialer opens.
							cal_intent.setAction(ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
							cal_intent.setData(Uri.parse("tel:5550100123"));
							startActivity(cal_intent);
						}
					});
					call.setNegativeButton("no", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface _dialog, int _which) {
						}
					});
					call.create().show();
				}
				if (_selectedItemTitle.equals("history")) {
					in.setClass(getApplicationContext(), HistoryMainActivity.class);
					startActivity(in);
				}
				return true;
			}
		});
		
		// Only the error path acts. Any failure of the connectivity probe sent from
		// initializeLogic opens NetworkActivity, and a successful response is ignored.
		_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				in.setClass(getApplicationContext(), NetworkActivity.class);
				startActivity(in);
			}
		};
		
		// The child keyed "open" supplies the next button's label from its "open_key" field. The
		// lock timer in initializeLogic later reads that label.
		_open_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				// Each child is read as a string-keyed map, so every child under "open" must be an
				// object rather than a plain value.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("open")) {
					next.setText(_childValue.get("open_key").toString());
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("open")) {
					next.setText(_childValue.get("open_key").toString());
				}
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("open")) {
					next.setText(_childValue.get("open_key").toString());
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		open.addChildEventListener(_open_child_listener);
		
		_serch_list_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Every child of serch_list must hold a "test" value. It is appended to the pool
				// that the search box filters, and its key is kept at the same index.
				list.add(_childValue.get("test").toString());
				list_key.add(_childKey);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Finds the changed child's slot through its key and replaces the text in the same
				// position, which keeps both lists aligned.
				list.set(list_key.indexOf(_childKey), _childValue.get("test").toString());
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// indexOf returns an int, so this call removes by position. The next call passes a
				// String and so removes by value, which keeps the two lists the same length.
				list.remove(list_key.indexOf(_childKey));
				list_key.remove(_childKey);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		serch_list.addChildEventListener(_serch_list_child_listener);
		
		// Registered for GPS updates in initializeLogic only when fine location is granted, and
		// removed in onDestroy.
		_location_location_listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location _param1) {
				double _lat = _param1.getLatitude();
				double _lng = _param1.getLongitude();
				double _accu = _param1.getAccuracy();
				
			}
			
			@Override
			public void onStatusChanged(String _param1, int _param2, Bundle _param3) {
				
			}
			
			@Override
			public void onProviderEnabled(String _param1) {
				
			}
			
			@Override
			public void onProviderDisabled(String _param1) {
				
			}
		};
		
		// Each child added under "version", including those delivered when the listener attaches,
		// triggers a fresh single read of the whole node.
		_ver_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				ver.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						update_map = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							// Each child of the version node becomes one map. A child that cannot
							// be read as a map ends the loop, and the exception is printed.
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								update_map.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// The first child's "v" field is taken as the latest published version.
						latest_version = update_map.get(0).get("v").toString();
						// Newer version online: open the store page; older one online: publish this one
						if (Double.parseDouble(latest_version) > Double.parseDouble(your_version)) {
							in.setAction(Intent.ACTION_VIEW);
							in.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galbenex.com"));
							// Clears the class left on the shared intent by earlier navigation, so
							// ACTION_VIEW resolves from the URI alone.
							in.setComponent(null);
							startActivity(in);
						}
						else {
							if (Double.parseDouble(your_version) > Double.parseDouble(latest_version)) {
								// The installed version is newer than the stored one, so it is
								// written to version/app/v.
								ver.child("app").child("v").setValue(your_version);
							}
							else {
								// The two versions are equal.
								SketchwareUtil.showMessage(getApplicationContext(), "welcome to Swift Cab");
							}
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		ver.addChildEventListener(_ver_child_listener);
	}
	
	/**
	 * Starts the timed checks and GPS updates, applies stored redirects, fills the spinners and
	 * styles the views. It runs after initialize has bound every field it uses.
	 */
	private void initializeLogic() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's thread, so the work is handed to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						net.startRequestNetwork("GET", "https://www.google.com", "b", _net_request_listener);
					}
				});
			}
		};
		// One-shot connectivity probe, sent 1700 ms after setup.
		_timer.schedule(timerTask, 1700);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Requests updates at most every 1 ms and for every 1 m moved. It is only done when
			// fine location was granted.
			location.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, _location_location_listener);
		}
		// Each stored flag is checked on its own, so more than one can match and start several
		// activities in turn.
		if (("paisa").equals(address.getString("paisa", ""))) {
			in.setClass(getApplicationContext(), BooknowActivity.class);
			startActivity(in);
		}
		if (("gpay").equals(address.getString("gpay", ""))) {
			in.setClass(getApplicationContext(), BookconfomActivity.class);
			startActivity(in);
		}
		if (("ppay").equals(address.getString("ppay", ""))) {
			in.setClass(getApplicationContext(), BookconfomActivity.class);
			startActivity(in);
		}
		if (("booknow").equals(address.getString("booknow", ""))) {
			in.setClass(getApplicationContext(), BookconfomActivity.class);
			startActivity(in);
		}
		// The suggestion list first wraps the pool itself and stays hidden until the text watcher
		// swaps in the filtered list.
		listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list));
		((ArrayAdapter)listview1.getAdapter()).notifyDataSetChanged();
		// Each filler appends to its list and attaches an adapter. They run once here, since a
		// second call would duplicate the entries.
		_menus();
		_school();
		_apartments();
		_super_market();
		_hotel();
		// The local drawable shares the field's name. HomeActivity.this.sp0 and this.sp0 refer to
		// the layout field, not this drawable.
		android.graphics.drawable.GradientDrawable sp0 = new android.graphics.drawable.GradientDrawable();
		sp0.setColor(Color.parseColor("#FFFFFF"));
		sp0.setCornerRadius(37);
		HomeActivity.this.sp0.setBackground(sp0);
		// setElevation exists only from API 21, so it is guarded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		this.sp0.setElevation(20);
		android.graphics.drawable.GradientDrawable ca = new android.graphics.drawable.GradientDrawable();
		ca.setColor(Color.parseColor("#18C86BFF"));
		ca.setCornerRadius(37);
		HomeActivity.this.ca.setBackground(ca);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		this.ca.setElevation(11);
		android.graphics.drawable.GradientDrawable hscroll2 = new android.graphics.drawable.GradientDrawable();
		hscroll2.setColor(Color.parseColor("#FF9800"));
		hscroll2.setCornerRadius(35);
		HomeActivity.this.hscroll2.setBackground(hscroll2);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		this.hscroll2.setElevation(18);
		android.graphics.drawable.GradientDrawable next = new android.graphics.drawable.GradientDrawable();
		next.setColor(Color.parseColor("#2196F3"));
		next.setCornerRadius(19);
		HomeActivity.this.next.setBackground(next);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		this.next.setElevation(11);
		listview1.setVisibility(View.GONE);
		// Menu items are added in code, and their titles are what the navigation listener compares
		// against.
		Menu _menu = bottomnavigationview2.getMenu();
		_menu.add("profile").setIcon(R.drawable.ic_assignment_ind_white);
		_menu.add("call").setIcon(R.drawable.ic_headset_white);
		_menu.add("history").setIcon(R.drawable.ic_assignment_white);
		// Icon size is given in pixels, not dp.
		bottomnavigationview2.setItemIconSize(60);
		// Second one-shot task, run 1 s after setup. It checks the label only once, so the label
		// must already read "close" when it fires for the lock screen to open.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (("close").equals(HomeActivity.this.next.getText().toString())) {
							in.setClass(getApplicationContext(), LockActivity.class);
							startActivity(in);
						}
					}
				});
			}
		};
		_timer.schedule(timerTask, 1000);
		package_name = "com.galbenex.com";
		try {
			// Reads this package's versionName. If the lookup fails, your_version keeps its
			// initial "".
			your_version = getPackageManager().getPackageInfo(package_name, PackageManager.GET_ACTIVITIES).versionName;
		} catch (Exception e) {
			showMessage(e.toString());
		} _firebase.getReference().child("version").addListenerForSingleValueEvent(new ValueEventListener() { 
			@Override public void onDataChange(DataSnapshot _snapshot) { 
				if (!_snapshot.exists()) {
					map = new HashMap<>();
					map.put("v", your_version);
					ver.child("app").updateChildren(map);
					map.clear(); 
				} 
			}

			@Override public void onCancelled(DatabaseError _databaseError) {} });
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * Stops the timer and GPS updates and detaches all three database listeners, so no callback
	 * reaches this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		location.removeUpdates(_location_location_listener);
		open.removeEventListener(_open_child_listener);
		serch_list.removeEventListener(_serch_list_child_listener);
		ver.removeEventListener(_ver_child_listener);
	}
	
	/**
	 * Back shows the exit dialog instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		_exit_dialog();
	}
	
	
	/**
	 * Applies a solid rounded background and an elevation. Radius and elevation are truncated to
	 * int, so 12.7 becomes 12.
	 */
	private void _card_style(final View _view, final double _elevation, final double _radius, final String _color) {
		android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
		card.setColor(Color.parseColor(_color));
		card.setCornerRadius((int)_radius);
		_view.setBackground(card);
		_view.setElevation((int)_elevation);
	}
	
	
	/**
	 * Any leading "#" is stripped from the stroke colour and one is added back, so "FF5722" and
	 * "#FF5722" both parse. The ripple colour is a fixed grey, and the ripple has no mask.
	 */
	private void _rippleRoundStroke(View _view, String _focus, String _pressed, double _round, double _stroke, String _strokeClr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeClr.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor("#FF757575")}), GG, null);
		_view.setBackground(RE);
		_view.setElevation(5);
	}
	
	/**
	 * Index 0 is the blank placeholder that the spinner listener ignores. Selecting it here keeps
	 * the search box unchanged at startup.
	 */
	private void _menus() {
		menu.add("");
		menu.add("Rajah Muthaiah Medical College & Hospital (RMMCH)");
		menu.add("Chidambaram Government Hospital");
		menu.add("SR ENT Clinic");
		menu.add("Vasan Eye Care - Chidambaram");
		menu.add("Thillai Nursing Home");
		menu.add("Natarajan Hospital");
		spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, menu));
		spinner1.setSelection(0);
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * button2 closes every activity in this task through finishAffinity. button1 only dismisses
	 * the dialog.
	 */
	private void _exit_dialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View dialogLayout = getLayoutInflater().inflate(R.layout.exit_dialog, null);
		dialog.setView(dialogLayout);
		
		Button btn1 = dialogLayout.findViewById(R.id.button1);
		
		Button btn2 = dialogLayout.findViewById(R.id.button2);
		
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {    
				finishAffinity();
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {    
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Blank entry first, then the school names, in the same order their spinner positions refer
	 * to.
	 */
	private void _school() {
		school_string.add("");
		school_string.add("arumuganavalar hr sec school");
		school_string.add("Ramasamy Chettiar's Town Higher Secondary School");
		school_string.add("Oxford English School");
		school_string.add("Edison G Agoram Memorial ");
		school_string.add("Government Nandanar Boys Higher Secondary school");
		school_string.add("Shemford Futuristic School CBSE School");
		school_string.add("Venus Matriculation Higher Secondary School");
		school_string.add("Kamaraj Matriculation Higher Secondary");
		school_string.add("Government Nandanar Girls Higher Secondary School,");
		school_string.add("Nirmala Mat. Hr. Sec. School");
		school_string.add("Venus Nursery and Primary School");
		school_string.add("T E S Middle School");
		school_string.add("Government Nandanar Girls Higher Secondary School,");
		school_string.add("Thillai Matriculation School");
		school_string.add("Nirmala Matric Higher secondary school");
		school_string.add("Sarasu Matriculation School");
		spinner2.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, school_string));
		spinner2.setSelection(0);
		((ArrayAdapter)spinner2.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * The background is applied after show, but it still takes effect because it is set on the
	 * same view object the toast displays.
	 */
	private void _custom_smart_toast(final String _text, final String _color, final double _radius, final String _stroke_color) {
		// Inflates a custom toast layout and sets the message text before the toast is shown.
		View layout = getLayoutInflater().inflate(R.layout.tostt, null);
		
		TextView title = layout.findViewById(R.id.textview1);
		title.setText(_text);
		
		LinearLayout linear = layout.findViewById(R.id.linear1);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((int)_radius);
		// The stroke width is fixed at 5 px. Only the fill colour, radius and stroke colour come
		// from the arguments.
		GG.setStroke(5, Color.parseColor(_stroke_color));
		linear.setBackground(GG);
		
	}
	
	
	/**
	 * Tints the ImageView's current drawable in place. SRC_IN keeps the icon's shape and replaces
	 * its colour.
	 */
	private void _icon_color(final ImageView _image, final String _color) {
		_image.getDrawable().setColorFilter(Color.parseColor(_color) ,PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Blank entry first, then market names, in the order their spinner positions refer to.
	 */
	private void _super_market() {
		market.add("");
		market.add("Metro Mall");
		market.add("Nilgres,North car street");
		market.add("National shopping, Vandicate");
		market.add("Aasiyan super market");
		market.add("Noothanam");
		market.add("National shopping");
		spinner3.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, market));
		spinner3.setSelection(0);
		((ArrayAdapter)spinner3.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Blank entry first, then building names, in the order their spinner positions refer to.
	 */
	private void _apartments() {
		building.add("");
		building.add("BHARANI BUILDERS");
		building.add("old sugam apartment");
		building.add("new sugam apparyment");
		building.add("Brindavan Appartments");
		building.add("JAYANIVAS APARTMENTS");
		building.add("Prabu Apartment CDM");
		building.add("Akash Ganga Apartment, 54, Lalkhan St");
		building.add("ARN Apartments");
		building.add("Noor Building");
		building.add("Dhanvantari Building");
		building.add("ANNAI ILLAM");
		building.add("Balaji Darshan Apartments");
		building.add("Sedu Krishna Apartment");
		building.add("Vs Complex");
		building.add("Ponmayil Apartment");
		building.add("Saradharam classic apartment");
		building.add("Abirami Apartments");
		building.add("Saba Apartments");
		spinner4.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, building));
		spinner4.setSelection(0);
		((ArrayAdapter)spinner4.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * Only sets whether the dialog built from this builder can be dismissed by back or an outside
	 * tap.
	 */
	private void _sticky_dialog(final AlertDialog.Builder _dialog, final boolean _cancelable) {
		_dialog.setCancelable(_cancelable);
	}
	
	/**
	 * Blank entry first, then hotel names, in the order their spinner positions refer to.
	 */
	private void _hotel() {
		hotel_string.add("");
		hotel_string.add("Mass Hotel");
		hotel_string.add("Vandayar Hotel");
		hotel_string.add("Hotel Akshaya");
		hotel_string.add("Hotel Saradharam");
		hotel_string.add("RK Residency");
		hotel_string.add("HOTEL NAMMA VEEDU");
		hotel_string.add("HAJA BIRIYANI");
		hotel_string.add("New Moorthy Cafe");
		hotel_string.add("Hotel mars");
		hotel_string.add("Anu Pallavi Saradharam");
		hotel_string.add("Dubai Restaurant");
		hotel_string.add("Hotel Yuga");
		hotel_string.add("JFC restaurant");
		spinner5.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, hotel_string));
		spinner5.setSelection(0);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast through the application context. It is used when the version lookup fails.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}

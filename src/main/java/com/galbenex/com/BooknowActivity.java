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
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All view and preference work below runs on the main thread; every TimerTask body switches back
 * to it with runOnUiThread, because Timer runs tasks on its own background thread.
 */
public class BooknowActivity extends AppCompatActivity {
	
/**
 * A single Timer thread is shared by every scheduled task in this screen. Once cancel() is called
 * a Timer throws IllegalStateException on schedule, so each dialog action that cancels it also
 * installs a new instance before scheduling its navigation.
 */
private Timer _timer = new Timer();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private LinearLayout main_background;
	private LinearLayout linear70;
	private LinearLayout display;
	private LinearLayout cancel_bac;
	private LinearLayout booknow_bac;
	private ScrollView vscroll1;
	private LinearLayout linear71;
	private LinearLayout pic_bac;
	private LinearLayout drop_bac;
	private LinearLayout name_bac;
	private LinearLayout number_bac;
	private LinearLayout payment_bac;
	private LinearLayout linear72;
	private LinearLayout date_bac;
	private TextView textview18;
	private TextView pic;
	private TextView textview20;
	private TextView drop;
	private TextView textview22;
	private TextView name;
	private TextView textview23;
	private TextView number;
	private TextView textview24;
	private TextView payment;
	private TextView textview26;
	private TextView vehicle;
	private TextView textview25;
	private TextView date;
	private LinearLayout amount_bac;
	private TextView textview17;
	private TextView amount;
	private ProgressBar progressbar4;
	private Button display_text;
	private Button delete_button;
	private Button booknow;
	
	private SharedPreferences profile;
	/**
	 * Holds the booking inputs this screen reads ("pa", "da", "payment", "vehicle", "otp") and the
	 * flags it sets for the next screen ("amount", "ppay", "gpay", "booknow").
	 */
	private SharedPreferences address;
	/**
	 * Shared by the accept/reject confirmation and the GPS prompt in _add; a builder keeps its
	 * cancelable setting, so the value last set through _sticky_dialog applies to whichever dialog
	 * is created from it next.
	 */
	private AlertDialog.Builder dil;
	private RequestNetwork nett;
	private LocationManager location;
	private AlertDialog.Builder del;
	private AlertDialog.Builder gps;
	private AlertDialog.Builder gps_dialog;
	/**
	 * Its "ok" key is the submitted-booking flag: set by each submission path, tested by
	 * initializeLogic and _add2, and removed on accept, reject and cancel.
	 */
	private SharedPreferences success;
	
	/**
	 * Rebuilt before each write and cleared right after, so no entries leak from one write to the
	 * next.
	 */
	private HashMap<String, Object> accept = new HashMap<>();
	private HashMap<String, Object> rejected = new HashMap<>();
	private SoundPool sound_pool;
	/**
	 * Empty until the first location callback; _add0 and _add test lat_1 for emptiness to decide
	 * whether a fix exists before submitting.
	 */
	private String lat_1 = "";
	private String lagi_1 = "";
	/**
	 * Payload for the live booking node; admin below carries the same ten fields to the history
	 * node.
	 */
	private HashMap<String, Object> pic_drop = new HashMap<>();
	private HashMap<String, Object> admin = new HashMap<>();
	
	/**
	 * First holds the sound ID returned by SoundPool.load, then the stream ID returned by each
	 * play call; the booknow click passes the latest value to stop.
	 */
	private double auto_sound = 0;
	/**
	 * One Intent reused for every navigation; setClass retargets it each time.
	 */
	private Intent in = new Intent();
	/**
	 * Read once when the activity object is built, so both the date on screen and the "user_time"
	 * sent with the booking show that moment rather than the moment of submission.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Live booking entries are stored under "user_info" followed by the profile number.
	 */
	private DatabaseReference user = _firebase.getReference("user");
	private ChildEventListener _user_child_listener;
	/**
	 * Accept records go under "user_accept" and, below, reject or cancel records go under
	 * "user_rejected", each followed by the profile number.
	 */
	private DatabaseReference u_a = _firebase.getReference("u_a");
	private ChildEventListener _u_a_child_listener;
	private DatabaseReference u_r = _firebase.getReference("u_r");
	private ChildEventListener _u_r_child_listener;
	private DatabaseReference user_admin_history = _firebase.getReference("user_admin_history");
	private ChildEventListener _user_admin_history_child_listener;
	/**
	 * Refreshed just before formatting the cancel time, unlike cal.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Fare tables for the "auto" and "car" vehicle values; each child is expected to carry "pic",
	 * "drop" and "amount".
	 */
	private DatabaseReference automatic_amount = _firebase.getReference("automatic_amount");
	private ChildEventListener _automatic_amount_child_listener;
	private DatabaseReference automatic_car_amount = _firebase.getReference("automatic_car_amount");
	private ChildEventListener _automatic_car_amount_child_listener;
	
	private RequestNetwork.RequestListener _nett_request_listener;
	/**
	 * Runs _add0 twenty seconds after initializeLogic.
	 */
	private TimerTask submit_task;
	/**
	 * Reassigned by _add2 and again by _add; the cancel dialog cancels whichever was assigned
	 * last, and the earlier one stays on the timer until _timer.cancel() drops it.
	 */
	private TimerTask tasck;
	/**
	 * tost, alart_time and gps_time rotate the status text on display_text; m stops them; t
	 * carries the one-second navigation after a dialog choice.
	 */
	private TimerTask tost;
	private TimerTask alart_time;
	private TimerTask gps_time;
	private TimerTask t;
	private LocationListener _location_location_listener;
	private TimerTask m;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// Order matters: the layout must be set before initialize looks up views, and initialize
		// must attach listeners before initializeLogic removes and re-adds the fare ones.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.booknow);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		
		// Without fine location the permission is requested with code 1000 and initializeLogic is
		// deferred to the result callback; otherwise it runs now.
		if (ContextCompat.checkSelfPermission(BooknowActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(BooknowActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// Code 1000 runs initializeLogic whether or not permission was granted; initializeLogic
		// checks again before asking for GPS updates, and without them lat_1 stays empty, so
		// submission goes through the GPS dialog or the 70-second fallback.
		switch (requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Binds views, opens the three preference files, builds dialogs and listeners and attaches
	 * every Firebase listener; the two fare listeners attached here are detached again at the
	 * start of initializeLogic.
	 */
	private void initialize(Bundle _savedInstanceState) {
		main_background = findViewById(R.id.main_background);
		linear70 = findViewById(R.id.linear70);
		
		display = findViewById(R.id.display);
		
		cancel_bac = findViewById(R.id.cancel_bac);
		
		booknow_bac = findViewById(R.id.booknow_bac);
		
		vscroll1 = findViewById(R.id.vscroll1);
		
		linear71 = findViewById(R.id.linear71);
		
		pic_bac = findViewById(R.id.pic_bac);
		
		drop_bac = findViewById(R.id.drop_bac);
		
		name_bac = findViewById(R.id.name_bac);
		
		number_bac = findViewById(R.id.number_bac);
		
		payment_bac = findViewById(R.id.payment_bac);
		
		linear72 = findViewById(R.id.linear72);
		
		date_bac = findViewById(R.id.date_bac);
		
		textview18 = findViewById(R.id.textview18);
		
		pic = findViewById(R.id.pic);
		
		textview20 = findViewById(R.id.textview20);
		
		drop = findViewById(R.id.drop);
		
		textview22 = findViewById(R.id.textview22);
		
		name = findViewById(R.id.name);
		
		textview23 = findViewById(R.id.textview23);
		
		number = findViewById(R.id.number);
		
		textview24 = findViewById(R.id.textview24);
		
		payment = findViewById(R.id.payment);
		
		textview26 = findViewById(R.id.textview26);
		
		vehicle = findViewById(R.id.vehicle);
		
		textview25 = findViewById(R.id.textview25);
		
		date = findViewById(R.id.date);
		
		amount_bac = findViewById(R.id.amount_bac);
		
		textview17 = findViewById(R.id.textview17);
		
		amount = findViewById(R.id.amount);
		
		progressbar4 = findViewById(R.id.progressbar4);
		
		display_text = findViewById(R.id.display_text);
		
		delete_button = findViewById(R.id.delete_button);
		
		booknow = findViewById(R.id.booknow);
		
		profile = getSharedPreferences("profile", Activity.MODE_PRIVATE);
		
		address = getSharedPreferences("address", Activity.MODE_PRIVATE);
		
		dil = new AlertDialog.Builder(this);
		
		nett = new RequestNetwork(this);
		
		location = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		del = new AlertDialog.Builder(this);
		
		gps = new AlertDialog.Builder(this);
		
		gps_dialog = new AlertDialog.Builder(this);
		
		success = getSharedPreferences("success", Activity.MODE_PRIVATE);
		
		// The click does nothing; the button serves as a status label whose text the timer tasks
		// change.
		display_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		delete_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The positive "wait" button only closes the dialog; the negative "cancel" button
				// performs the cancellation.
				del.setTitle(" cancel booking");
				del.setMessage(" are you sure delete your booking");
				del.setPositiveButton("wait", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				del.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Stops the pending submission task scheduled by _add or _add2; the
						// _timer.cancel() further down drops every other pending task too.
						tasck.cancel();
						// With the flag gone, the next launch of this screen submits afresh
						// instead of reattaching the fare listeners.
						success.edit().remove("ok").commit();
						// Deletes only the live booking node; the entry written under
						// "user_admin_history" is left in place.
						user.child("user_info".concat(profile.getString("number", ""))).removeValue();
						SketchwareUtil.showMessage(getApplicationContext(), "Booking cancelled");
						rejected = new HashMap<>();
						rejected.put("name", profile.getString("name", ""));
						calendar = Calendar.getInstance();
						// The record reads "cancel by: " followed by day-month and a 12-hour time
						// with an AM/PM marker in parentheses, taken from the freshly read
						// calendar.
						rejected.put("rejected", "cancel by: ".concat(new SimpleDateFormat("dd-MM(hh:mm:a)").format(calendar.getTime())));
						// updateChildren merges the "name" and "rejected" keys into the node and
						// leaves any other keys already there untouched.
						u_r.child("user_rejected".concat(profile.getString("number", ""))).updateChildren(rejected);
						rejected.clear();
						// Each key is removed with its own commit, so every removal is written to
						// storage before the next line runs.
						address.edit().remove("vehicle").commit();
						address.edit().remove("otp").commit();
						address.edit().remove("amount").commit();
						address.edit().remove("booknow").commit();
						address.edit().remove("paisa").commit();
						address.edit().remove("pa").commit();
						address.edit().remove("da").commit();
						address.edit().remove("payment").commit();
						// Cancelling drops the status-text tasks and the 70-second fallback so
						// neither can fire after leaving; the new Timer exists only to carry the
						// navigation below.
						_timer.cancel();
						_timer = new Timer();
						t = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										in.setClass(getApplicationContext(), HomeActivity.class);
										startActivity(in);
									}
								});
							}
						};
						// The one-second delay lets the toast appear before HomeActivity starts.
						_timer.schedule(t, 1000);
					}
				});
				del.create().show();
			}
		});
		
		booknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Saves the amount text currently shown so it is stored before either dialog
				// choice is made.
				address.edit().putString("amount", amount.getText().toString()).commit();
				// Stops the stream started by the fare listeners, using the last ID kept in
				// auto_sound.
				sound_pool.stop((int)auto_sound);
				dil.setTitle("BOOKING CONFORMATION");
				dil.setMessage(" are you sure confirm booking");
				dil.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Clearing the flag means a later launch of this screen submits a new
						// booking.
						success.edit().remove("ok").commit();
						accept = new HashMap<>();
						accept.put("name", profile.getString("name", ""));
						accept.put("accept", "accept");
						// Merges "name" and "accept" into the node under "user_accept" followed by
						// the profile number.
						u_a.child("user_accept".concat(profile.getString("number", ""))).updateChildren(accept);
						accept.clear();
						// Only "paisa" is removed on accept; the other booking keys stay for the
						// next screen to read.
						address.edit().remove("paisa").commit();
						_timer.cancel();
						_timer = new Timer();
						t = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The exact stored payment string selects which flag key
										// is written before BookconfomActivity starts; for example
										// "Google Pay" stores "gpay" under "gpay". A payment value
										// matching none of the three strings starts no screen.
										if ("PhonePe".equals(address.getString("payment", ""))) {
											address.edit().putString("ppay", "ppay").commit();
											in.setClass(getApplicationContext(), BookconfomActivity.class);
											startActivity(in);
										}
										if ("Google Pay".equals(address.getString("payment", ""))) {
											address.edit().putString("gpay", "gpay").commit();
											in.setClass(getApplicationContext(), BookconfomActivity.class);
											startActivity(in);
										}
										if ("Cash Payment".equals(address.getString("payment", ""))) {
											address.edit().putString("booknow", "booknow").commit();
											in.setClass(getApplicationContext(), BookconfomActivity.class);
											startActivity(in);
										}
									}
								});
							}
						};
						_timer.schedule(t, 1000);
					}
				});
				// Reject mirrors the cancel path but records the literal "rejected" and deletes
				// the booking node after clearing the preferences.
				dil.setNegativeButton("REJECT", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						success.edit().remove("ok").commit();
						SketchwareUtil.showMessage(getApplicationContext(), "Booking cancelled");
						rejected = new HashMap<>();
						rejected.put("name", profile.getString("name", ""));
						rejected.put("rejected", "rejected");
						u_r.child("user_rejected".concat(profile.getString("number", ""))).updateChildren(rejected);
						rejected.clear();
						address.edit().remove("vehicle").commit();
						address.edit().remove("otp").commit();
						address.edit().remove("amount").commit();
						address.edit().remove("booknow").commit();
						address.edit().remove("paisa").commit();
						address.edit().remove("pa").commit();
						address.edit().remove("da").commit();
						address.edit().remove("payment").commit();
						user.child("user_info".concat(profile.getString("number", ""))).removeValue();
						_timer.cancel();
						_timer = new Timer();
						t = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										in.setClass(getApplicationContext(), HomeActivity.class);
										startActivity(in);
									}
								});
							}
						};
						// As in the cancel path, the fresh Timer carries only the one-second move
						// to HomeActivity.
						_timer.schedule(t, 1000);
					}
				});
				dil.create().show();
			}
		});
		
		// Both callbacks ignore the result of the request made in onStart.
		_nett_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		// Each callback decodes the child into a map and takes no further action; the listener
		// stays attached until onDestroy. The same holds for the u_a, u_r and user_admin_history
		// listeners below.
		_user_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		user.addChildEventListener(_user_child_listener);
		
		_u_a_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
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
		u_a.addChildEventListener(_u_a_child_listener);
		
		_u_r_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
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
		u_r.addChildEventListener(_u_r_child_listener);
		
		// Each fix overwrites lat_1 and lagi_1 with String.valueOf of the double, so the
		// coordinates are sent as decimal text.
		_location_location_listener = new LocationListener() {
			@Override
			public void onLocationChanged(final Location _param1) {
				final double _lat = _param1.getLatitude();
				final double _lng = _param1.getLongitude();
				final float _accuracy = _param1.getAccuracy();
				if (String.valueOf(_lat).equals("")) {
					SketchwareUtil.showMessage(getApplicationContext(), "GPS LOADING");
				}
				else {
					// Once this runs, lat_1 is non-empty, which is the condition _add0 and _add
					// test before submitting.
					lat_1 = String.valueOf(_lat);
					lagi_1 = String.valueOf(_lng);
				}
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
		
		_user_admin_history_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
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
		user_admin_history.addChildEventListener(_user_admin_history_child_listener);
		
		// Attached only after a booking is flagged as submitted. Matching needs vehicle "auto"
		// plus pic and drop text equal to the child's "pic" and "drop"; for example, pic "A", drop
		// "B" and a child {pic:"A", drop:"B", amount:"50"} put "50" on screen, hide the progress
		// bar and status row, and show the accept row.
		_automatic_amount_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (address.getString("vehicle", "").equals("auto") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					// SoundPool.play takes sound ID 1, left and right volume 1, priority 1, loop 3
					// (three repeats after the first play) and rate 1; the returned stream ID
					// replaces auto_sound.
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
				}
			}
			
			// Changed entries are matched the same way, so an edited fare for the same pic and
			// drop replaces the shown amount and replays the sound.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (address.getString("vehicle", "").equals("auto") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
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
				if (address.getString("vehicle", "").equals("auto") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		automatic_amount.addChildEventListener(_automatic_amount_child_listener);
		
		// Same matching as the auto listener but for vehicle "car".
		_automatic_car_amount_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (address.getString("vehicle", "").equals("car") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (address.getString("vehicle", "").equals("car") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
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
				if (address.getString("vehicle", "").equals("car") && pic.getText().toString().equals(_childValue.get("pic").toString()) && drop.getText().toString().equals(_childValue.get("drop").toString())) {
					amount.setText(_childValue.get("amount").toString());
					progressbar4.setVisibility(View.GONE);
					display.setVisibility(View.GONE);
					booknow_bac.setVisibility(View.VISIBLE);
					auto_sound = sound_pool.play(1, 1, 1, 1, 3, 1);
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		automatic_car_amount.addChildEventListener(_automatic_car_amount_child_listener);
	}
	
	/**
	 * Runs once per launch after the permission step, sets up the screen, and starts every timed
	 * task that drives submission and status text.
	 */
	private void initializeLogic() {
		
		// Shows a dialog built from the inflated layout; its button1 only dismisses it.
		final AlertDialog dialog8 = new AlertDialog.Builder(this).create();
		View inflate = getLayoutInflater().inflate(R.layout.view, null);
		dialog8.setView(inflate);
		
		inflate.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog8.dismiss();
			}
		});
		dialog8.show();
		// Detaches the fare listeners that initialize attached, so fare matching begins only once
		// the submitted flag is set, either by the else branch below or by a submission task.
		automatic_amount.removeEventListener(_automatic_amount_child_listener);
		automatic_car_amount.removeEventListener(_automatic_car_amount_child_listener);
		// Schedules the 70-second fallback on every launch; it submits only if the flag is still
		// empty when it fires.
		_add2();
		// Rechecked because onRequestPermissionsResult runs this method even after a denial;
		// minTime 1 ms and minDistance 1 m ask for updates as often as the GPS provider delivers
		// them.
		if (ContextCompat.checkSelfPermission(BooknowActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			location.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, _location_location_listener);
		}
		// Allows up to three simultaneous streams; load returns the sound ID kept in auto_sound
		// until a fare match replaces it with a stream ID.
		sound_pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		auto_sound = sound_pool.load(getApplicationContext(), R.raw.sms, 1);
		_custom_smart_toast("PLEASE WAIT A second", "#C2185B", 20, "#FCE4EC");
		// The accept and cancel rows stay hidden until a fare matches or a booking is flagged as
		// submitted.
		booknow_bac.setVisibility(View.GONE);
		cancel_bac.setVisibility(View.GONE);
		// Rounded coloured backgrounds; elevation is set only on API 21 and above, where
		// View.setElevation exists.
		android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable();
		SketchUi.setColor(Color.parseColor("#4CAF50"));
		SketchUi.setCornerRadius(11);
		booknow.setBackground(SketchUi);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			booknow.setElevation(15);
		}
		android.graphics.drawable.GradientDrawable SketchUi5 = new android.graphics.drawable.GradientDrawable();
		SketchUi5.setColor(Color.parseColor("#3F51B5"));
		SketchUi5.setCornerRadius(10);
		amount_bac.setBackground(SketchUi5);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			amount_bac.setElevation(20);
		}
		android.graphics.drawable.GradientDrawable SketchUi7 = new android.graphics.drawable.GradientDrawable();
		SketchUi7.setColor(Color.parseColor("#E91E63"));
		SketchUi7.setCornerRadius(15);
		display_text.setBackground(SketchUi7);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			display_text.setElevation(20);
		}
		android.graphics.drawable.GradientDrawable SketchUi8 = new android.graphics.drawable.GradientDrawable();
		SketchUi8.setColor(Color.parseColor("#607D8B"));
		SketchUi8.setCornerRadius(17);
		delete_button.setBackground(SketchUi8);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			delete_button.setElevation(20);
		}
		// Gives each detail row the same light fill, 14 px corners and 2 px border.
		_edittext_corner_line("#E1F5FE", "#039BE5", pic_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", drop_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", name_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", number_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", payment_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", date_bac);
		_edittext_corner_line("#E1F5FE", "#039BE5", linear72);
		// getString returns the empty default for keys that were never stored, so missing inputs
		// show as blank text.
		pic.setText(address.getString("pa", ""));
		drop.setText(address.getString("da", ""));
		name.setText(profile.getString("name", ""));
		number.setText(profile.getString("number", ""));
		payment.setText(address.getString("payment", ""));
		date.setText(new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
		vehicle.setText(address.getString("vehicle", ""));
		// An empty flag means a new booking, so _add0 is scheduled. Otherwise the booking was
		// already submitted: the cancel row appears and the fare listeners are reattached. Adding
		// a ChildEventListener replays each existing child through onChildAdded, so a matching
		// fare shows straight away.
		if (success.getString("ok", "").equals("")) {
			_add0();
		}
		else {
			cancel_bac.setVisibility(View.VISIBLE);
			automatic_amount.addChildEventListener(_automatic_amount_child_listener);
			automatic_car_amount.addChildEventListener(_automatic_car_amount_child_listener);
		}
		// The three status tasks fire at fixed rates: tost every 2 s, alart_time every 4 s and
		// gps_time every 6 s. At 4 s both tost and alart_time are due, and because one Timer
		// thread runs them in turn, the text set last is the one that stays. At 12 s all three are
		// due.
		tost = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						display_text.setText("BOOKING PROCESS");
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(tost, 2000, 2000);
		alart_time = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						display_text.setText("PLEASE WAIT A SECOND");
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(alart_time, 4000, 4000);
		gps_time = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						display_text.setText("CALCULATE FARE AMOUNT");
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(gps_time, 6000, 6000);
		m = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tost.cancel();
						alart_time.cancel();
						gps_time.cancel();
					}
				});
			}
		};
		// After 40 s the three rotating tasks are cancelled and display_text keeps whichever text
		// was set last; the Timer itself keeps running the submission tasks.
		_timer.schedule(m, 40000);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer first keeps pending tasks from touching views after destruction;
		// then location updates stop and all six Firebase listeners are detached.
		_timer.cancel();
		location.removeUpdates(_location_location_listener);
		user.removeEventListener(_user_child_listener);
		u_a.removeEventListener(_u_a_child_listener);
		u_r.removeEventListener(_u_r_child_listener);
		user_admin_history.removeEventListener(_user_admin_history_child_listener);
		automatic_amount.removeEventListener(_automatic_amount_child_listener);
		automatic_car_amount.removeEventListener(_automatic_car_amount_child_listener);
	}
	
	/**
	 * super is not called, so back never leaves this screen; it only shows a reminder toast.
	 */
	@Override
	public void onBackPressed() {
		_custom_smart_toast("BOOKING PROCESS  ", "#D32F2F", 20, "#FFCDD2");
	}
	@Override
	public void onStart() {
		super.onStart();
		// Fires a GET request on every start; the listener set up in initialize does nothing with
		// the outcome.
		nett.startRequestNetwork("GET", "https://www.google.com", "m", _nett_request_listener);
	}
	
	/**
	 * Builds a long toast from a custom layout; the radius is truncated to int and the border is 5
	 * px wide in the stroke colour.
	 */
	private void _custom_smart_toast (final String _text, final String _color, final double _radius, final String _stroke_color) {
		View layout = getLayoutInflater().inflate(R.layout.tostt,null);
		((TextView)layout.findViewById(R.id.textview1)).setText(_text);
		LinearLayout linear1 = layout.findViewById(R.id.linear1);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
		android.graphics.drawable.GradientDrawable t = new android.graphics.drawable.GradientDrawable();
		t.setColor(Color.parseColor(_color));
		t.setCornerRadius((int)_radius);
		t.setStroke(5,Color.parseColor(_stroke_color));
		// The background goes on the same inflated view the toast displays, so it still applies
		// when the toast is drawn.
		linear1.setBackground(t);
	}
	
	
	/**
	 * Changes only the builder, so every dialog created from it afterwards inherits the setting.
	 */
	private void _sticky_dialog (final AlertDialog.Builder _dialog, final boolean _cancelable) {
		_dialog.setCancelable(_cancelable);
	}
	
	
	private void _edittext_corner_line (final String _c1, final String _c2, final View _view) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(_c1));
		// Eight values give an x and a y radius for each of the four corners, 14 px each; c1 is
		// the fill and c2 the 2 px border.
		drawable.setCornerRadii(new float[]{14, 14, 14, 14, 14, 14, 14, 14});
		drawable.setStroke(2,Color.parseColor(_c2));
		_view.setElevation(10f);
		_view.setBackground(drawable);
	}
	
	
	/**
	 * Reached when the 20-second attempt finds no fix. The dialog is made non-cancelable so it can
	 * only be closed with its button, which restores cancelability, opens the system location
	 * settings and schedules a check 30 seconds later.
	 */
	private void _add() {
		_sticky_dialog(dil, false);
		dil.setTitle("PLEASE TURN ON GPS");
		dil.setMessage("YOUR GPS ALREADY ON ! (TURN OFF THEN TURN ON) LOCATION MODE : HIGH ACCURACY ENABLE");
		dil.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_sticky_dialog(dil, true);
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				tasck = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If there is still no fix when the check runs, nothing happens
								// and this path makes no further attempt; the 70-second task from
								// _add2 remains scheduled.
								if (lat_1.equals("")) {
									
								}
								else {
									// Sets the flag and reattaches the fare listeners, then writes
									// the same ten booking fields to the live node and the history
									// node, exactly as _add0 does.
									success.edit().putString("ok", "ok").commit();
									automatic_amount.addChildEventListener(_automatic_amount_child_listener);
									automatic_car_amount.addChildEventListener(_automatic_car_amount_child_listener);
									cancel_bac.setVisibility(View.VISIBLE);
									
									final AlertDialog dialog8 = new AlertDialog.Builder(BooknowActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.view, null);
									dialog8.setView(inflate);
									
									inflate.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog8.dismiss();
										}
									});
									dialog8.show();
									_custom_smart_toast("booking successfully submitted", "#2E7D32", 8, "#2E7D32");
									pic_drop = new HashMap<>();
									pic_drop.put("user_pic", address.getString("pa", ""));
									pic_drop.put("user_drop", address.getString("da", ""));
									pic_drop.put("user_name", profile.getString("name", ""));
									pic_drop.put("user_number", profile.getString("number", ""));
									pic_drop.put("user_lat", lat_1);
									pic_drop.put("user_lagi", lagi_1);
									pic_drop.put("user_payment", address.getString("payment", ""));
									pic_drop.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
									pic_drop.put("otp", address.getString("otp", ""));
									pic_drop.put("vehicle_type", address.getString("vehicle", ""));
									user.child("user_info".concat(profile.getString("number", ""))).updateChildren(pic_drop);
									pic_drop.clear();
									admin = new HashMap<>();
									admin.put("user_pic", address.getString("pa", ""));
									admin.put("user_drop", address.getString("da", ""));
									admin.put("user_name", profile.getString("name", ""));
									admin.put("user_number", profile.getString("number", ""));
									admin.put("user_lat", lat_1);
									admin.put("user_lagi", lagi_1);
									admin.put("user_payment", address.getString("payment", ""));
									admin.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
									admin.put("otp", address.getString("otp", ""));
									admin.put("vehicle_type", address.getString("vehicle", ""));
									// The history copy is keyed "user_history" followed by the
									// profile number, so a later booking from the same number
									// merges into the same node.
									user_admin_history.child("user_history".concat(profile.getString("number", ""))).updateChildren(admin);
									admin.clear();
								}
							}
						});
					}
				};
				_timer.schedule(tasck, 30000);
			}
		});
		dil.create().show();
	}
	
	
	/**
	 * Fallback submission that fires 70 s after initializeLogic.
	 */
	private void _add2() {
		tasck = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The flag check keeps it from resubmitting when _add0 or _add already
						// succeeded; on a later launch where the flag is already set it does
						// nothing.
						if (success.getString("ok", "").equals("")) {
							success.edit().putString("ok", "ok").commit();
							automatic_amount.addChildEventListener(_automatic_amount_child_listener);
							automatic_car_amount.addChildEventListener(_automatic_car_amount_child_listener);
							
							final AlertDialog dialog8 = new AlertDialog.Builder(BooknowActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.view, null);
							dialog8.setView(inflate);
							
							inflate.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog8.dismiss();
								}
							});
							dialog8.show();
							cancel_bac.setVisibility(View.VISIBLE);
							_custom_smart_toast("booking successfully submitted", "#2E7D32", 8, "#2E7D32");
							pic_drop = new HashMap<>();
							pic_drop.put("user_pic", address.getString("pa", ""));
							pic_drop.put("user_drop", address.getString("da", ""));
							pic_drop.put("user_name", profile.getString("name", ""));
							pic_drop.put("user_number", profile.getString("number", ""));
							// Unlike the other two paths there is no location check here, so lat_1
							// and lagi_1 are sent as empty strings when no fix ever arrived.
							pic_drop.put("user_lat", lat_1);
							pic_drop.put("user_lagi", lagi_1);
							pic_drop.put("user_payment", address.getString("payment", ""));
							pic_drop.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
							pic_drop.put("otp", address.getString("otp", ""));
							pic_drop.put("vehicle_type", address.getString("vehicle", ""));
							user.child("user_info".concat(profile.getString("number", ""))).updateChildren(pic_drop);
							pic_drop.clear();
							admin = new HashMap<>();
							admin.put("user_pic", address.getString("pa", ""));
							admin.put("user_drop", address.getString("da", ""));
							admin.put("user_name", profile.getString("name", ""));
							admin.put("user_number", profile.getString("number", ""));
							admin.put("user_lat", lat_1);
							admin.put("user_lagi", lagi_1);
							admin.put("user_payment", address.getString("payment", ""));
							admin.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
							admin.put("otp", address.getString("otp", ""));
							admin.put("vehicle_type", address.getString("vehicle", ""));
							user_admin_history.child("user_history".concat(profile.getString("number", ""))).updateChildren(admin);
							admin.clear();
						}
						else {
							
						}
					}
				});
			}
		};
		_timer.schedule(tasck, 70000);
	}
	
	
	/**
	 * Main submission attempt, 20 s after initializeLogic, taken only when the flag is empty.
	 */
	private void _add0() {
		submit_task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Without a fix it hands over to the GPS dialog in _add; with one it
						// submits at once.
						if (lat_1.equals("")) {
							_add();
						}
						else {
							// The flag is committed before the listeners are attached, so a fare
							// match that follows always finds the booking flagged as submitted.
							success.edit().putString("ok", "ok").commit();
							automatic_amount.addChildEventListener(_automatic_amount_child_listener);
							automatic_car_amount.addChildEventListener(_automatic_car_amount_child_listener);
							cancel_bac.setVisibility(View.VISIBLE);
							
							final AlertDialog dialog8 = new AlertDialog.Builder(BooknowActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.view, null);
							dialog8.setView(inflate);
							
							inflate.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog8.dismiss();
								}
							});
							dialog8.show();
							_custom_smart_toast("booking successfully submitted", "#2E7D32", 8, "#2E7D32");
							pic_drop = new HashMap<>();
							pic_drop.put("user_pic", address.getString("pa", ""));
							pic_drop.put("user_drop", address.getString("da", ""));
							pic_drop.put("user_name", profile.getString("name", ""));
							pic_drop.put("user_number", profile.getString("number", ""));
							pic_drop.put("user_lat", lat_1);
							pic_drop.put("user_lagi", lagi_1);
							pic_drop.put("user_payment", address.getString("payment", ""));
							pic_drop.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
							pic_drop.put("otp", address.getString("otp", ""));
							pic_drop.put("vehicle_type", address.getString("vehicle", ""));
							user.child("user_info".concat(profile.getString("number", ""))).updateChildren(pic_drop);
							pic_drop.clear();
							admin = new HashMap<>();
							admin.put("user_pic", address.getString("pa", ""));
							admin.put("user_drop", address.getString("da", ""));
							admin.put("user_name", profile.getString("name", ""));
							admin.put("user_number", profile.getString("number", ""));
							admin.put("user_lat", lat_1);
							admin.put("user_lagi", lagi_1);
							admin.put("user_payment", address.getString("payment", ""));
							admin.put("user_time", new SimpleDateFormat("dd-MM(hh:mm:a)").format(cal.getTime()));
							admin.put("otp", address.getString("otp", ""));
							admin.put("vehicle_type", address.getString("vehicle", ""));
							user_admin_history.child("user_history".concat(profile.getString("number", ""))).updateChildren(admin);
							admin.clear();
						}
					}
				});
			}
		};
		_timer.schedule(submit_task, 20000);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short plain toast on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Both location helpers fill a two-slot array with the view's window coordinates; index 0
		// is x and index 1 is y.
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
		// The sparse array can keep entries whose value is false, so only true entries are copied,
		// as doubles of their list positions.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the current display density; for example 10 dp at density 2.0
		// gives 20.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Both display helpers report the current display metrics in pixels.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}

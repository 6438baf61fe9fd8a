/*
 * Shows up to ten history cards for the current user, filled live from the "history_db" node of
 * the Firebase Realtime Database. onCreate inflates the layout, initialize binds every view, opens
 * two SharedPreferences files and attaches a child listener, and initializeLogic then hides all
 * ten cards. Each added, changed or removed child schedules a 1500 ms task on the shared Timer.
 * That task hops to the UI thread, compares the child key with each slot prefix joined to the
 * stored profile "number", and fills or hides the matching card. onDestroy cancels the Timer and
 * detaches the listener, so no queued task or later event reaches the views.
 */
package com.galbenex.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HistoryMainActivity extends AppCompatActivity {
	
	/**
	 * Single background Timer that runs every delayed update task. It is cancelled in onDestroy,
	 * and a cancelled java.util.Timer throws IllegalStateException on any later schedule call.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear34;
	private TextView textview1;
	private ScrollView vscroll2;
	private LinearLayout linear39;
	/**
	 * b_1 to b_10 are the ten card containers: a child whose key starts with slot n, followed by
	 * the user's number, shows or hides b_n.
	 */
	private LinearLayout b_1;
	private LinearLayout b_2;
	private LinearLayout b_3;
	private LinearLayout b_4;
	private LinearLayout b_5;
	private LinearLayout b_6;
	private LinearLayout b_7;
	private LinearLayout b_8;
	private LinearLayout b_9;
	private LinearLayout b_10;
	private LinearLayout linear51;
	private LinearLayout linear52;
	private LinearLayout linear53;
	private LinearLayout linear54;
	private LinearLayout linear55;
	private LinearLayout linear56;
	private LinearLayout linear57;
	private LinearLayout linear58;
	private LinearLayout linear59;
	private LinearLayout linear9;
	private LinearLayout linear60;
	private LinearLayout linear7;
	private LinearLayout linear6;
	private LinearLayout linear3;
	private LinearLayout linear61;
	private LinearLayout linear5;
	private LinearLayout linear4;
	private TextView textview2;
	/**
	 * Card 1 writes into name, pic, drop, time and amount, while cards 2 to 10 write into the
	 * numbered dn, pi, dr, a and ti views whose suffix is one less than the slot.
	 */
	private TextView name;
	private TextView textview3;
	private TextView pic;
	private TextView textview4;
	private TextView drop;
	private TextView textview5;
	private TextView time;
	private LinearLayout linear8;
	private TextView amount;
	private LinearLayout linear62;
	private LinearLayout linear63;
	private LinearLayout linear64;
	private LinearLayout linear65;
	private LinearLayout linear66;
	private LinearLayout linear67;
	private LinearLayout linear68;
	private LinearLayout linear69;
	private TextView n2;
	/**
	 * dn1, pi1, dr1, a1 and ti1 receive the name, pic, drop, amount and date of slot 2; the same
	 * pattern repeats up to dn9…ti9 for slot 10.
	 */
	private TextView dn1;
	private TextView p2;
	private TextView pi1;
	private TextView d2;
	private TextView dr1;
	private TextView t2;
	private TextView ti1;
	private LinearLayout linear70;
	private TextView a1;
	private LinearLayout linear71;
	private LinearLayout linear72;
	private LinearLayout linear73;
	private LinearLayout linear74;
	private LinearLayout linear75;
	private LinearLayout linear76;
	private LinearLayout linear77;
	private LinearLayout linear78;
	private TextView n3;
	private TextView dn2;
	private TextView p3;
	private TextView pi2;
	private TextView d3;
	private TextView dr2;
	private TextView t3;
	private TextView ti2;
	private LinearLayout linear79;
	private TextView a2;
	private LinearLayout linear80;
	private LinearLayout linear81;
	private LinearLayout linear82;
	private LinearLayout linear83;
	private LinearLayout linear84;
	private LinearLayout linear85;
	private LinearLayout linear86;
	private LinearLayout linear87;
	private TextView n4;
	private TextView dn3;
	private TextView p4;
	private TextView pi3;
	private TextView d4;
	private TextView dr3;
	private TextView t4;
	private TextView ti3;
	private LinearLayout linear88;
	private TextView a3;
	private LinearLayout linear89;
	private LinearLayout linear90;
	private LinearLayout linear91;
	private LinearLayout linear92;
	private LinearLayout linear93;
	private LinearLayout linear94;
	private LinearLayout linear95;
	private LinearLayout linear96;
	private TextView n5;
	private TextView dn4;
	private TextView p5;
	private TextView pi4;
	private TextView d5;
	private TextView dr4;
	private TextView t5;
	private TextView ti4;
	private LinearLayout linear97;
	private TextView a4;
	private LinearLayout linear98;
	private LinearLayout linear99;
	private LinearLayout linear100;
	private LinearLayout linear101;
	private LinearLayout linear102;
	private LinearLayout linear103;
	private LinearLayout linear104;
	private LinearLayout linear105;
	private TextView n6;
	private TextView dn5;
	private TextView p6;
	private TextView pi5;
	private TextView d6;
	private TextView dr5;
	private TextView t6;
	private TextView ti5;
	private LinearLayout linear106;
	private TextView a5;
	private LinearLayout linear107;
	private LinearLayout linear108;
	private LinearLayout linear109;
	private LinearLayout linear110;
	private LinearLayout linear111;
	private LinearLayout linear112;
	private LinearLayout linear113;
	private LinearLayout linear114;
	private TextView n7;
	private TextView dn6;
	private TextView p7;
	private TextView pi6;
	private TextView d7;
	private TextView dr6;
	private TextView t7;
	private TextView ti6;
	private LinearLayout linear115;
	private TextView a6;
	private LinearLayout linear116;
	private LinearLayout linear117;
	private LinearLayout linear118;
	private LinearLayout linear119;
	private LinearLayout linear120;
	private LinearLayout linear121;
	private LinearLayout linear122;
	private LinearLayout linear123;
	private TextView n8;
	private TextView dn7;
	private TextView p8;
	private TextView pi7;
	private TextView textview72;
	private TextView dr7;
	private TextView textview74;
	private TextView ti7;
	private LinearLayout linear124;
	private TextView a7;
	private LinearLayout linear125;
	private LinearLayout linear126;
	private LinearLayout linear127;
	private LinearLayout linear128;
	private LinearLayout linear129;
	private LinearLayout linear130;
	private LinearLayout linear131;
	private LinearLayout linear132;
	private TextView textview77;
	private TextView dn8;
	private TextView textview79;
	private TextView pi8;
	private TextView textview81;
	private TextView dr8;
	private TextView textview83;
	private TextView ti8;
	private LinearLayout linear133;
	private TextView a8;
	private LinearLayout linear134;
	private LinearLayout linear135;
	private LinearLayout linear136;
	private LinearLayout linear137;
	private LinearLayout linear138;
	private LinearLayout linear139;
	private LinearLayout linear140;
	private LinearLayout linear141;
	private TextView textview86;
	private TextView dn9;
	private TextView textview88;
	private TextView pi9;
	private TextView textview90;
	private TextView dr9;
	private TextView textview92;
	private TextView ti9;
	private LinearLayout linear142;
	private TextView a9;
	
	private SharedPreferences address;
	/**
	 * Supplies the "number" string that forms the tail of every matching child key; it is read
	 * again inside each task rather than cached.
	 */
	private SharedPreferences profile;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Reference to the top-level "history_db" node; every child directly under it is delivered to
	 * the listener.
	 */
	private DatabaseReference history_db = _firebase.getReference("history_db");
	private ChildEventListener _history_db_child_listener;
	/**
	 * Holds only the most recently scheduled task, since each event overwrites it; earlier tasks
	 * still run because the Timer keeps its own queue.
	 */
	private TimerTask t;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because findViewById returns null for
		// views that are not yet in the content view.
		setContentView(R.layout.history_main);
		FirebaseApp.initializeApp(this);
		// initialize has to run before initializeLogic, which dereferences the b_ fields that
		// initialize assigns.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds all view fields from history_main, opens the "address" and "profile" preference files
	 * and registers the history listener. It must run only after setContentView.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear34 = findViewById(R.id.linear34);
		textview1 = findViewById(R.id.textview1);
		vscroll2 = findViewById(R.id.vscroll2);
		linear39 = findViewById(R.id.linear39);
		b_1 = findViewById(R.id.b_1);
		b_2 = findViewById(R.id.b_2);
		b_3 = findViewById(R.id.b_3);
		b_4 = findViewById(R.id.b_4);
		b_5 = findViewById(R.id.b_5);
		b_6 = findViewById(R.id.b_6);
		b_7 = findViewById(R.id.b_7);
		b_8 = findViewById(R.id.b_8);
		b_9 = findViewById(R.id.b_9);
		b_10 = findViewById(R.id.b_10);
		linear51 = findViewById(R.id.linear51);
		linear52 = findViewById(R.id.linear52);
		linear53 = findViewById(R.id.linear53);
		linear54 = findViewById(R.id.linear54);
		linear55 = findViewById(R.id.linear55);
		linear56 = findViewById(R.id.linear56);
		linear57 = findViewById(R.id.linear57);
		linear58 = findViewById(R.id.linear58);
		linear59 = findViewById(R.id.linear59);
		linear9 = findViewById(R.id.linear9);
		linear60 = findViewById(R.id.linear60);
		linear7 = findViewById(R.id.linear7);
		linear6 = findViewById(R.id.linear6);
		linear3 = findViewById(R.id.linear3);
		linear61 = findViewById(R.id.linear61);
		linear5 = findViewById(R.id.linear5);
		linear4 = findViewById(R.id.linear4);
		textview2 = findViewById(R.id.textview2);
		name = findViewById(R.id.name);
		textview3 = findViewById(R.id.textview3);
		pic = findViewById(R.id.pic);
		textview4 = findViewById(R.id.textview4);
		drop = findViewById(R.id.drop);
		textview5 = findViewById(R.id.textview5);
		time = findViewById(R.id.time);
		linear8 = findViewById(R.id.linear8);
		amount = findViewById(R.id.amount);
		linear62 = findViewById(R.id.linear62);
		linear63 = findViewById(R.id.linear63);
		linear64 = findViewById(R.id.linear64);
		linear65 = findViewById(R.id.linear65);
		linear66 = findViewById(R.id.linear66);
		linear67 = findViewById(R.id.linear67);
		linear68 = findViewById(R.id.linear68);
		linear69 = findViewById(R.id.linear69);
		n2 = findViewById(R.id.n2);
		dn1 = findViewById(R.id.dn1);
		p2 = findViewById(R.id.p2);
		pi1 = findViewById(R.id.pi1);
		d2 = findViewById(R.id.d2);
		dr1 = findViewById(R.id.dr1);
		t2 = findViewById(R.id.t2);
		ti1 = findViewById(R.id.ti1);
		linear70 = findViewById(R.id.linear70);
		a1 = findViewById(R.id.a1);
		linear71 = findViewById(R.id.linear71);
		linear72 = findViewById(R.id.linear72);
		linear73 = findViewById(R.id.linear73);
		linear74 = findViewById(R.id.linear74);
		linear75 = findViewById(R.id.linear75);
		linear76 = findViewById(R.id.linear76);
		linear77 = findViewById(R.id.linear77);
		linear78 = findViewById(R.id.linear78);
		n3 = findViewById(R.id.n3);
		dn2 = findViewById(R.id.dn2);
		p3 = findViewById(R.id.p3);
		pi2 = findViewById(R.id.pi2);
		d3 = findViewById(R.id.d3);
		dr2 = findViewById(R.id.dr2);
		t3 = findViewById(R.id.t3);
		ti2 = findViewById(R.id.ti2);
		linear79 = findViewById(R.id.linear79);
		a2 = findViewById(R.id.a2);
		linear80 = findViewById(R.id.linear80);
		linear81 = findViewById(R.id.linear81);
		linear82 = findViewById(R.id.linear82);
		linear83 = findViewById(R.id.linear83);
		linear84 = findViewById(R.id.linear84);
		linear85 = findViewById(R.id.linear85);
		linear86 = findViewById(R.id.linear86);
		linear87 = findViewById(R.id.linear87);
		n4 = findViewById(R.id.n4);
		dn3 = findViewById(R.id.dn3);
		p4 = findViewById(R.id.p4);
		pi3 = findViewById(R.id.pi3);
		d4 = findViewById(R.id.d4);
		dr3 = findViewById(R.id.dr3);
		t4 = findViewById(R.id.t4);
		ti3 = findViewById(R.id.ti3);
		linear88 = findViewById(R.id.linear88);
		a3 = findViewById(R.id.a3);
		linear89 = findViewById(R.id.linear89);
		linear90 = findViewById(R.id.linear90);
		linear91 = findViewById(R.id.linear91);
		linear92 = findViewById(R.id.linear92);
		linear93 = findViewById(R.id.linear93);
		linear94 = findViewById(R.id.linear94);
		linear95 = findViewById(R.id.linear95);
		linear96 = findViewById(R.id.linear96);
		n5 = findViewById(R.id.n5);
		dn4 = findViewById(R.id.dn4);
		p5 = findViewById(R.id.p5);
		pi4 = findViewById(R.id.pi4);
		d5 = findViewById(R.id.d5);
		dr4 = findViewById(R.id.dr4);
		t5 = findViewById(R.id.t5);
		ti4 = findViewById(R.id.ti4);
		linear97 = findViewById(R.id.linear97);
		a4 = findViewById(R.id.a4);
		linear98 = findViewById(R.id.linear98);
		linear99 = findViewById(R.id.linear99);
		linear100 = findViewById(R.id.linear100);
		linear101 = findViewById(R.id.linear101);
		linear102 = findViewById(R.id.linear102);
		linear103 = findViewById(R.id.linear103);
		linear104 = findViewById(R.id.linear104);
		linear105 = findViewById(R.id.linear105);
		n6 = findViewById(R.id.n6);
		dn5 = findViewById(R.id.dn5);
		p6 = findViewById(R.id.p6);
		pi5 = findViewById(R.id.pi5);
		d6 = findViewById(R.id.d6);
		dr5 = findViewById(R.id.dr5);
		t6 = findViewById(R.id.t6);
		ti5 = findViewById(R.id.ti5);
		linear106 = findViewById(R.id.linear106);
		a5 = findViewById(R.id.a5);
		linear107 = findViewById(R.id.linear107);
		linear108 = findViewById(R.id.linear108);
		linear109 = findViewById(R.id.linear109);
		linear110 = findViewById(R.id.linear110);
		linear111 = findViewById(R.id.linear111);
		linear112 = findViewById(R.id.linear112);
		linear113 = findViewById(R.id.linear113);
		linear114 = findViewById(R.id.linear114);
		n7 = findViewById(R.id.n7);
		dn6 = findViewById(R.id.dn6);
		p7 = findViewById(R.id.p7);
		pi6 = findViewById(R.id.pi6);
		d7 = findViewById(R.id.d7);
		dr6 = findViewById(R.id.dr6);
		t7 = findViewById(R.id.t7);
		ti6 = findViewById(R.id.ti6);
		linear115 = findViewById(R.id.linear115);
		a6 = findViewById(R.id.a6);
		linear116 = findViewById(R.id.linear116);
		linear117 = findViewById(R.id.linear117);
		linear118 = findViewById(R.id.linear118);
		linear119 = findViewById(R.id.linear119);
		linear120 = findViewById(R.id.linear120);
		linear121 = findViewById(R.id.linear121);
		linear122 = findViewById(R.id.linear122);
		linear123 = findViewById(R.id.linear123);
		n8 = findViewById(R.id.n8);
		dn7 = findViewById(R.id.dn7);
		p8 = findViewById(R.id.p8);
		pi7 = findViewById(R.id.pi7);
		textview72 = findViewById(R.id.textview72);
		dr7 = findViewById(R.id.dr7);
		textview74 = findViewById(R.id.textview74);
		ti7 = findViewById(R.id.ti7);
		linear124 = findViewById(R.id.linear124);
		a7 = findViewById(R.id.a7);
		linear125 = findViewById(R.id.linear125);
		linear126 = findViewById(R.id.linear126);
		linear127 = findViewById(R.id.linear127);
		linear128 = findViewById(R.id.linear128);
		linear129 = findViewById(R.id.linear129);
		linear130 = findViewById(R.id.linear130);
		linear131 = findViewById(R.id.linear131);
		linear132 = findViewById(R.id.linear132);
		textview77 = findViewById(R.id.textview77);
		dn8 = findViewById(R.id.dn8);
		textview79 = findViewById(R.id.textview79);
		pi8 = findViewById(R.id.pi8);
		textview81 = findViewById(R.id.textview81);
		dr8 = findViewById(R.id.dr8);
		textview83 = findViewById(R.id.textview83);
		ti8 = findViewById(R.id.ti8);
		linear133 = findViewById(R.id.linear133);
		a8 = findViewById(R.id.a8);
		linear134 = findViewById(R.id.linear134);
		linear135 = findViewById(R.id.linear135);
		linear136 = findViewById(R.id.linear136);
		linear137 = findViewById(R.id.linear137);
		linear138 = findViewById(R.id.linear138);
		linear139 = findViewById(R.id.linear139);
		linear140 = findViewById(R.id.linear140);
		linear141 = findViewById(R.id.linear141);
		textview86 = findViewById(R.id.textview86);
		dn9 = findViewById(R.id.dn9);
		textview88 = findViewById(R.id.textview88);
		pi9 = findViewById(R.id.pi9);
		textview90 = findViewById(R.id.textview90);
		dr9 = findViewById(R.id.dr9);
		textview92 = findViewById(R.id.textview92);
		ti9 = findViewById(R.id.ti9);
		linear142 = findViewById(R.id.linear142);
		a9 = findViewById(R.id.a9);
		// Both files are opened in MODE_PRIVATE, so only this app can read or write them.
		address = getSharedPreferences("address", Activity.MODE_PRIVATE);
		profile = getSharedPreferences("profile", Activity.MODE_PRIVATE);
		
		// History entries are keyed by slot number (1-10) followed by the user's stored number
		_history_db_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// The anonymous subclass keeps the generic HashMap<String, Object> type at
				// runtime, which getValue needs to build a typed map from the snapshot.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				// The snapshot's fields arrive as a map. Strings stay strings and whole numbers
				// come back as Long, so toString later turns an amount of 250 into "250".
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The work is deferred to the Timer instead of updating the views inside the
				// callback; the delay is set where the task is scheduled.
				t = new TimerTask() {
					@Override
					public void run() {
						// TimerTask.run executes on the Timer's own thread, and Android views may
						// only be changed on the UI thread, so the body is posted back with
						// runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each slot test compares the whole key. With a stored number of
								// "42", slot 1 matches only "142" and slot 10 only "1042". The
								// prefixes "1" to "9" differ in their first character and "10" is
								// one character longer, so at most one of the ten branches fires
								// per event.
								if (_childKey.equals("1".concat(profile.getString("number", "")))) {
									b_1.setVisibility(View.VISIBLE);
									// Every branch expects the child to hold name, pic, drop,
									// amount and date, because each value is converted with
									// toString.
									name.setText(_childValue.get("name").toString());
									pic.setText(_childValue.get("pic").toString());
									drop.setText(_childValue.get("drop").toString());
									amount.setText(_childValue.get("amount").toString());
									time.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("2".concat(profile.getString("number", "")))) {
									b_2.setVisibility(View.VISIBLE);
									dn1.setText(_childValue.get("name").toString());
									pi1.setText(_childValue.get("pic").toString());
									dr1.setText(_childValue.get("drop").toString());
									a1.setText(_childValue.get("amount").toString());
									ti1.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("3".concat(profile.getString("number", "")))) {
									b_3.setVisibility(View.VISIBLE);
									dn2.setText(_childValue.get("name").toString());
									pi2.setText(_childValue.get("pic").toString());
									dr2.setText(_childValue.get("drop").toString());
									a2.setText(_childValue.get("amount").toString());
									ti2.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("4".concat(profile.getString("number", "")))) {
									b_4.setVisibility(View.VISIBLE);
									dn3.setText(_childValue.get("name").toString());
									pi3.setText(_childValue.get("pic").toString());
									dr3.setText(_childValue.get("drop").toString());
									a3.setText(_childValue.get("amount").toString());
									ti3.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("5".concat(profile.getString("number", "")))) {
									b_5.setVisibility(View.VISIBLE);
									dn4.setText(_childValue.get("name").toString());
									pi4.setText(_childValue.get("pic").toString());
									dr4.setText(_childValue.get("drop").toString());
									a4.setText(_childValue.get("amount").toString());
									ti4.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("6".concat(profile.getString("number", "")))) {
									b_6.setVisibility(View.VISIBLE);
									dn5.setText(_childValue.get("name").toString());
									pi5.setText(_childValue.get("pic").toString());
									dr5.setText(_childValue.get("drop").toString());
									a5.setText(_childValue.get("amount").toString());
									ti5.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("7".concat(profile.getString("number", "")))) {
									b_7.setVisibility(View.VISIBLE);
									dn6.setText(_childValue.get("name").toString());
									pi6.setText(_childValue.get("pic").toString());
									dr6.setText(_childValue.get("drop").toString());
									a6.setText(_childValue.get("amount").toString());
									ti6.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("8".concat(profile.getString("number", "")))) {
									b_8.setVisibility(View.VISIBLE);
									dn7.setText(_childValue.get("name").toString());
									pi7.setText(_childValue.get("pic").toString());
									dr7.setText(_childValue.get("drop").toString());
									a7.setText(_childValue.get("amount").toString());
									ti7.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("9".concat(profile.getString("number", "")))) {
									b_9.setVisibility(View.VISIBLE);
									dn8.setText(_childValue.get("name").toString());
									pi8.setText(_childValue.get("pic").toString());
									dr8.setText(_childValue.get("drop").toString());
									a8.setText(_childValue.get("amount").toString());
									ti8.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("10".concat(profile.getString("number", "")))) {
									b_10.setVisibility(View.VISIBLE);
									dn9.setText(_childValue.get("name").toString());
									pi9.setText(_childValue.get("pic").toString());
									dr9.setText(_childValue.get("drop").toString());
									a9.setText(_childValue.get("amount").toString());
									ti9.setText(_childValue.get("date").toString());
								}
							}
						});
					}
				};
				// Delays the UI update by 1500 ms. Because the task is posted to the UI thread, it
				// also runs after onCreate has finished hiding the cards.
				_timer.schedule(t, 1500);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Built like the onChildAdded task, with the key and the new values captured as
				// final locals so the deferred code can read them.
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (_childKey.equals("1".concat(profile.getString("number", "")))) {
									b_1.setVisibility(View.VISIBLE);
									name.setText(_childValue.get("name").toString());
									pic.setText(_childValue.get("pic").toString());
									drop.setText(_childValue.get("drop").toString());
									amount.setText(_childValue.get("amount").toString());
									time.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("2".concat(profile.getString("number", "")))) {
									b_2.setVisibility(View.VISIBLE);
									dn1.setText(_childValue.get("name").toString());
									pi1.setText(_childValue.get("pic").toString());
									dr1.setText(_childValue.get("drop").toString());
									a1.setText(_childValue.get("amount").toString());
									ti1.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("3".concat(profile.getString("number", "")))) {
									b_3.setVisibility(View.VISIBLE);
									dn2.setText(_childValue.get("name").toString());
									pi2.setText(_childValue.get("pic").toString());
									dr2.setText(_childValue.get("drop").toString());
									a2.setText(_childValue.get("amount").toString());
									ti2.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("4".concat(profile.getString("number", "")))) {
									b_4.setVisibility(View.VISIBLE);
									dn3.setText(_childValue.get("name").toString());
									pi3.setText(_childValue.get("pic").toString());
									dr3.setText(_childValue.get("drop").toString());
									a3.setText(_childValue.get("amount").toString());
									ti3.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("5".concat(profile.getString("number", "")))) {
									b_5.setVisibility(View.VISIBLE);
									dn4.setText(_childValue.get("name").toString());
									pi4.setText(_childValue.get("pic").toString());
									dr4.setText(_childValue.get("drop").toString());
									a4.setText(_childValue.get("amount").toString());
									ti4.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("6".concat(profile.getString("number", "")))) {
									b_6.setVisibility(View.VISIBLE);
									dn5.setText(_childValue.get("name").toString());
									pi5.setText(_childValue.get("pic").toString());
									dr5.setText(_childValue.get("drop").toString());
									a5.setText(_childValue.get("amount").toString());
									ti5.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("7".concat(profile.getString("number", "")))) {
									b_7.setVisibility(View.VISIBLE);
									dn6.setText(_childValue.get("name").toString());
									pi6.setText(_childValue.get("pic").toString());
									dr6.setText(_childValue.get("drop").toString());
									a6.setText(_childValue.get("amount").toString());
									ti6.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("8".concat(profile.getString("number", "")))) {
									b_8.setVisibility(View.VISIBLE);
									dn7.setText(_childValue.get("name").toString());
									pi7.setText(_childValue.get("pic").toString());
									dr7.setText(_childValue.get("drop").toString());
									a7.setText(_childValue.get("amount").toString());
									ti7.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("9".concat(profile.getString("number", "")))) {
									b_9.setVisibility(View.VISIBLE);
									dn8.setText(_childValue.get("name").toString());
									pi8.setText(_childValue.get("pic").toString());
									dr8.setText(_childValue.get("drop").toString());
									a8.setText(_childValue.get("amount").toString());
									ti8.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("10".concat(profile.getString("number", "")))) {
									b_10.setVisibility(View.VISIBLE);
									dn9.setText(_childValue.get("name").toString());
									pi9.setText(_childValue.get("pic").toString());
									dr9.setText(_childValue.get("drop").toString());
									a9.setText(_childValue.get("amount").toString());
									ti9.setText(_childValue.get("date").toString());
								}
							}
						});
					}
				};
				_timer.schedule(t, 1500);
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (_childKey.equals("1".concat(profile.getString("number", "")))) {
									// INVISIBLE hides the card but keeps its space in the layout,
									// unlike GONE. The values written just below go into views
									// that are no longer visible.
									b_1.setVisibility(View.INVISIBLE);
									name.setText(_childValue.get("name").toString());
									pic.setText(_childValue.get("pic").toString());
									drop.setText(_childValue.get("drop").toString());
									amount.setText(_childValue.get("amount").toString());
									time.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("2".concat(profile.getString("number", "")))) {
									b_2.setVisibility(View.INVISIBLE);
									dn1.setText(_childValue.get("name").toString());
									pi1.setText(_childValue.get("pic").toString());
									dr1.setText(_childValue.get("drop").toString());
									a1.setText(_childValue.get("amount").toString());
									ti1.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("3".concat(profile.getString("number", "")))) {
									b_3.setVisibility(View.INVISIBLE);
									dn2.setText(_childValue.get("name").toString());
									pi2.setText(_childValue.get("pic").toString());
									dr2.setText(_childValue.get("drop").toString());
									a2.setText(_childValue.get("amount").toString());
									ti2.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("4".concat(profile.getString("number", "")))) {
									b_4.setVisibility(View.INVISIBLE);
									dn3.setText(_childValue.get("name").toString());
									pi3.setText(_childValue.get("pic").toString());
									dr3.setText(_childValue.get("drop").toString());
									a3.setText(_childValue.get("amount").toString());
									ti3.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("5".concat(profile.getString("number", "")))) {
									b_5.setVisibility(View.INVISIBLE);
									dn4.setText(_childValue.get("name").toString());
									pi4.setText(_childValue.get("pic").toString());
									dr4.setText(_childValue.get("drop").toString());
									a4.setText(_childValue.get("amount").toString());
									ti4.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("6".concat(profile.getString("number", "")))) {
									b_6.setVisibility(View.INVISIBLE);
									dn5.setText(_childValue.get("name").toString());
									pi5.setText(_childValue.get("pic").toString());
									dr5.setText(_childValue.get("drop").toString());
									a5.setText(_childValue.get("amount").toString());
									ti5.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("7".concat(profile.getString("number", "")))) {
									b_7.setVisibility(View.INVISIBLE);
									dn6.setText(_childValue.get("name").toString());
									pi6.setText(_childValue.get("pic").toString());
									dr6.setText(_childValue.get("drop").toString());
									a6.setText(_childValue.get("amount").toString());
									ti6.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("8".concat(profile.getString("number", "")))) {
									b_8.setVisibility(View.INVISIBLE);
									dn7.setText(_childValue.get("name").toString());
									pi7.setText(_childValue.get("pic").toString());
									dr7.setText(_childValue.get("drop").toString());
									a7.setText(_childValue.get("amount").toString());
									ti7.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("9".concat(profile.getString("number", "")))) {
									b_9.setVisibility(View.INVISIBLE);
									dn8.setText(_childValue.get("name").toString());
									pi8.setText(_childValue.get("pic").toString());
									dr8.setText(_childValue.get("drop").toString());
									a8.setText(_childValue.get("amount").toString());
									ti8.setText(_childValue.get("date").toString());
								}
								if (_childKey.equals("10".concat(profile.getString("number", "")))) {
									b_10.setVisibility(View.INVISIBLE);
									dn9.setText(_childValue.get("name").toString());
									pi9.setText(_childValue.get("pic").toString());
									dr9.setText(_childValue.get("drop").toString());
									a9.setText(_childValue.get("amount").toString());
									ti9.setText(_childValue.get("date").toString());
								}
							}
						});
					}
				};
				_timer.schedule(t, 1500);
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				showMessage(_errorMessage);
			}
		};
		// On attachment the SDK replays onChildAdded for each child already under history_db. That
		// replay is how the existing history first appears, about 1.5 s after opening.
		history_db.addChildEventListener(_history_db_child_listener);
	}
	
	/**
	 * Hides all ten cards, so a slot appears only after an add or change event for its key runs.
	 * Slots with no data stay as blank, space-holding areas.
	 */
	private void initializeLogic() {
		b_1.setVisibility(View.INVISIBLE);
		b_2.setVisibility(View.INVISIBLE);
		b_3.setVisibility(View.INVISIBLE);
		b_4.setVisibility(View.INVISIBLE);
		b_5.setVisibility(View.INVISIBLE);
		b_6.setVisibility(View.INVISIBLE);
		b_7.setVisibility(View.INVISIBLE);
		b_8.setVisibility(View.INVISIBLE);
		b_9.setVisibility(View.INVISIBLE);
		b_10.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After cancel, a task that is already running may finish, but no queued task starts.
		_timer.cancel();
		// The listener reference is kept in a field so that this exact instance can be detached
		// here.
		history_db.removeEventListener(_history_db_child_listener);
	}
	
	@Deprecated
	public void showMessage(String _s) {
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

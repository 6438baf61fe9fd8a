/*
 * Shows up to ten history records for one driver, read live from the "driver_history" node of the
 * Firebase Realtime Database. onCreate inflates the layout and calls initialize, which looks up
 * every view, opens the private "driver" preferences and attaches a child listener;
 * initializeLogic then hides all ten slot rows. Each child event compares the child's key with a
 * slot number followed by the stored "driver_number" preference. The one matching slot is filled
 * from the child's six fields and shown, or hidden when the child is removed. The listener is
 * detached in onDestroy, and the deprecated methods at the end are general helpers.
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

/**
 * An Activity whose record rows are driven only by database events: nothing is filled in at start,
 * and rows appear only as matching children arrive. Its lifetime bounds the listener, which is
 * added in initialize and removed in onDestroy.
 */
public class DriverHistoryActivity extends AppCompatActivity {
	
	/**
	 * Default database instance of the app; the field initializer below uses it to build the
	 * driver_history reference, so both exist before onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Points at the top-level "driver_history" node. A child listener on it gets one event per
	 * direct child, so each record must sit directly under this node under its own key.
	 */
	private DatabaseReference driver_history = _firebase.getReference("driver_history");
	/**
	 * Held in a field because removeEventListener in onDestroy needs the same object that was
	 * registered; a new listener instance would not detach this one.
	 */
	private ChildEventListener _driver_history_child_listener;
	
	/**
	 * The view references below are assigned once in initialize() through findViewById and stay
	 * bound to the layout set in onCreate.
	 */
	private LinearLayout linear1;
	private LinearLayout linear2;
	private TextView textview1;
	private ScrollView vscroll2;
	private LinearLayout linear39;
	/**
	 * The ten record rows, bound to the ids b_1 to b_10. The listener switches only their
	 * visibility; slotN is shown for the child whose key is N followed by the driver number.
	 */
	private LinearLayout slot1;
	private LinearLayout slot2;
	private LinearLayout slot3;
	private LinearLayout slot4;
	private LinearLayout slot5;
	private LinearLayout slot6;
	private LinearLayout slot7;
	private LinearLayout slot8;
	private LinearLayout slot9;
	private LinearLayout slot10;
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
	/**
	 * Text views of slot1 run from here to amount: the listener writes online into textview103,
	 * and name, pic, drop, amount and date into name, pic, drop, amount and time.
	 */
	private TextView textview2;
	private TextView name;
	private TextView textview3;
	private TextView pic;
	private TextView textview4;
	private TextView drop;
	private TextView textview5;
	private TextView time;
	private TextView textview103;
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
	/**
	 * From slot2 on, each group of views carries the number one below its slot: slot2 is filled
	 * through textview104, driverName1, pickup1, dropoff1, amount1 and dateText1.
	 */
	private TextView textview93;
	private TextView driverName1;
	private TextView extra2;
	private TextView pickup1;
	private TextView detail2;
	private TextView dropoff1;
	private TextView note2;
	private TextView dateText1;
	private TextView textview104;
	private LinearLayout linear70;
	private TextView amount1;
	private LinearLayout linear71;
	private LinearLayout linear72;
	private LinearLayout linear73;
	private LinearLayout linear74;
	private LinearLayout linear75;
	private LinearLayout linear76;
	private LinearLayout linear77;
	private LinearLayout linear78;
	/**
	 * Slot3 group, filled through textview105 and the views numbered 2.
	 */
	private TextView textview94;
	private TextView driverName2;
	private TextView extra3;
	private TextView pickup2;
	private TextView detail3;
	private TextView dropoff2;
	private TextView note3;
	private TextView dateText2;
	private TextView textview105;
	private LinearLayout linear79;
	private TextView amount2;
	private LinearLayout linear80;
	private LinearLayout linear81;
	private LinearLayout linear82;
	private LinearLayout linear83;
	private LinearLayout linear84;
	private LinearLayout linear85;
	private LinearLayout linear86;
	private LinearLayout linear87;
	/**
	 * Slot4 group, filled through textview106 and the views numbered 3.
	 */
	private TextView textview95;
	private TextView driverName3;
	private TextView extra4;
	private TextView pickup3;
	private TextView detail4;
	private TextView dropoff3;
	private TextView note4;
	private TextView dateText3;
	private TextView textview106;
	private LinearLayout linear88;
	private TextView amount3;
	private LinearLayout linear89;
	private LinearLayout linear90;
	private LinearLayout linear91;
	private LinearLayout linear92;
	private LinearLayout linear93;
	private LinearLayout linear94;
	private LinearLayout linear95;
	private LinearLayout linear96;
	/**
	 * Slot5 group; as a traced case, a child for slot 5 writes online to textview107, which is 102
	 * plus the slot number, and its other fields to the views numbered 4.
	 */
	private TextView textview96;
	private TextView driverName4;
	private TextView extra5;
	private TextView pickup4;
	private TextView detail5;
	private TextView dropoff4;
	private TextView note5;
	private TextView dateText4;
	private TextView textview107;
	private LinearLayout linear97;
	private TextView amount4;
	private LinearLayout linear98;
	private LinearLayout linear99;
	private LinearLayout linear100;
	private LinearLayout linear101;
	private LinearLayout linear102;
	private LinearLayout linear103;
	private LinearLayout linear104;
	private LinearLayout linear105;
	/**
	 * Slot6 group, filled through textview108 and the views numbered 5.
	 */
	private TextView textview97;
	private TextView driverName5;
	private TextView extra6;
	private TextView pickup5;
	private TextView detail6;
	private TextView dropoff5;
	private TextView note6;
	private TextView dateText5;
	private TextView textview108;
	private LinearLayout linear106;
	private TextView amount5;
	private LinearLayout linear107;
	private LinearLayout linear108;
	private LinearLayout linear109;
	private LinearLayout linear110;
	private LinearLayout linear111;
	private LinearLayout linear112;
	private LinearLayout linear113;
	private LinearLayout linear114;
	/**
	 * Slot7 group, filled through textview109 and the views numbered 6.
	 */
	private TextView textview98;
	private TextView driverName6;
	private TextView extra7;
	private TextView pickup6;
	private TextView detail7;
	private TextView dropoff6;
	private TextView note7;
	private TextView dateText6;
	private TextView textview109;
	private LinearLayout linear115;
	private TextView amount6;
	private LinearLayout linear116;
	private LinearLayout linear117;
	private LinearLayout linear118;
	private LinearLayout linear119;
	private LinearLayout linear120;
	private LinearLayout linear121;
	private LinearLayout linear122;
	private LinearLayout linear123;
	/**
	 * Slot8 group, filled through textview110 and the views numbered 7; the listener does not
	 * write the textview fields placed between them.
	 */
	private TextView textview99;
	private TextView driverName7;
	private TextView extra8;
	private TextView pickup7;
	private TextView textview72;
	private TextView dropoff7;
	private TextView textview74;
	private TextView dateText7;
	private TextView textview110;
	private LinearLayout linear124;
	private TextView amount7;
	private LinearLayout linear125;
	private LinearLayout linear126;
	private LinearLayout linear127;
	private LinearLayout linear128;
	private LinearLayout linear129;
	private LinearLayout linear130;
	private LinearLayout linear131;
	private LinearLayout linear132;
	/**
	 * Slot9 group, filled through textview111 and the views numbered 8.
	 */
	private TextView textview100;
	private TextView driverName8;
	private TextView textview79;
	private TextView pickup8;
	private TextView textview81;
	private TextView dropoff8;
	private TextView textview83;
	private TextView dateText8;
	private TextView textview111;
	private LinearLayout linear133;
	private TextView amount8;
	private LinearLayout linear134;
	private LinearLayout linear135;
	private LinearLayout linear136;
	private LinearLayout linear137;
	private LinearLayout linear138;
	private LinearLayout linear139;
	private LinearLayout linear140;
	private LinearLayout linear141;
	/**
	 * Slot10 group, filled through textview112 and the views numbered 9, and reached with the
	 * two-digit key prefix "10".
	 */
	private TextView textview101;
	private TextView driverName9;
	private TextView textview88;
	private TextView pickup9;
	private TextView textview90;
	private TextView dropoff9;
	private TextView textview92;
	private TextView dateText9;
	private TextView textview112;
	private LinearLayout linear142;
	private TextView amount9;
	
	/**
	 * Private "driver" preferences. Its "driver_number" entry is read again at every key
	 * comparison, so a value changed while this screen is open applies to later events.
	 */
	private SharedPreferences driver;
	
	/**
	 * Order matters here: views must exist before initialize looks them up, and the slots are
	 * hidden after the listener is attached.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout has to be inflated first, since findViewById in initialize returns null for
		// ids not yet in the view tree.
		setContentView(R.layout.driver_history);
		// Sets up the default Firebase app for this context before initialize registers any
		// listener.
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// Runs after the listener is attached. Firebase posts its callbacks to the main thread, so
		// they run only after onCreate returns and after the slots are hidden here.
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens the preferences and registers the child listener. The listener reads
	 * the view fields, so they must all be assigned before the first event is delivered, which
	 * this order ensures.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		textview1 = (TextView) findViewById(R.id.textview1);
		vscroll2 = (ScrollView) findViewById(R.id.vscroll2);
		linear39 = (LinearLayout) findViewById(R.id.linear39);
		// Slot rows use the ids b_1 to b_10 rather than linear names, so slotN always maps to b_N.
		slot1 = (LinearLayout) findViewById(R.id.b_1);
		slot2 = (LinearLayout) findViewById(R.id.b_2);
		slot3 = (LinearLayout) findViewById(R.id.b_3);
		slot4 = (LinearLayout) findViewById(R.id.b_4);
		slot5 = (LinearLayout) findViewById(R.id.b_5);
		slot6 = (LinearLayout) findViewById(R.id.b_6);
		slot7 = (LinearLayout) findViewById(R.id.b_7);
		slot8 = (LinearLayout) findViewById(R.id.b_8);
		slot9 = (LinearLayout) findViewById(R.id.b_9);
		slot10 = (LinearLayout) findViewById(R.id.b_10);
		linear51 = (LinearLayout) findViewById(R.id.linear51);
		linear52 = (LinearLayout) findViewById(R.id.linear52);
		linear53 = (LinearLayout) findViewById(R.id.linear53);
		linear54 = (LinearLayout) findViewById(R.id.linear54);
		linear55 = (LinearLayout) findViewById(R.id.linear55);
		linear56 = (LinearLayout) findViewById(R.id.linear56);
		linear57 = (LinearLayout) findViewById(R.id.linear57);
		linear58 = (LinearLayout) findViewById(R.id.linear58);
		linear59 = (LinearLayout) findViewById(R.id.linear59);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear60 = (LinearLayout) findViewById(R.id.linear60);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear61 = (LinearLayout) findViewById(R.id.linear61);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		textview2 = (TextView) findViewById(R.id.textview2);
		name = (TextView) findViewById(R.id.name);
		textview3 = (TextView) findViewById(R.id.textview3);
		pic = (TextView) findViewById(R.id.pic);
		textview4 = (TextView) findViewById(R.id.textview4);
		drop = (TextView) findViewById(R.id.drop);
		textview5 = (TextView) findViewById(R.id.textview5);
		time = (TextView) findViewById(R.id.time);
		textview103 = (TextView) findViewById(R.id.textview103);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		amount = (TextView) findViewById(R.id.amount);
		linear62 = (LinearLayout) findViewById(R.id.linear62);
		linear63 = (LinearLayout) findViewById(R.id.linear63);
		linear64 = (LinearLayout) findViewById(R.id.linear64);
		linear65 = (LinearLayout) findViewById(R.id.linear65);
		linear66 = (LinearLayout) findViewById(R.id.linear66);
		linear67 = (LinearLayout) findViewById(R.id.linear67);
		linear68 = (LinearLayout) findViewById(R.id.linear68);
		linear69 = (LinearLayout) findViewById(R.id.linear69);
		textview93 = (TextView) findViewById(R.id.textview93);
		// Slot2's data views use short ids: dn1 feeds driverName1, pi1 pickup1, dr1 dropoff1, ti1
		// dateText1 and a1 amount1. The same letters with 2 to 9 serve slots 3 to 10.
		driverName1 = (TextView) findViewById(R.id.dn1);
		extra2 = (TextView) findViewById(R.id.p2);
		pickup1 = (TextView) findViewById(R.id.pi1);
		detail2 = (TextView) findViewById(R.id.d2);
		dropoff1 = (TextView) findViewById(R.id.dr1);
		note2 = (TextView) findViewById(R.id.t2);
		dateText1 = (TextView) findViewById(R.id.ti1);
		textview104 = (TextView) findViewById(R.id.textview104);
		linear70 = (LinearLayout) findViewById(R.id.linear70);
		amount1 = (TextView) findViewById(R.id.a1);
		linear71 = (LinearLayout) findViewById(R.id.linear71);
		linear72 = (LinearLayout) findViewById(R.id.linear72);
		linear73 = (LinearLayout) findViewById(R.id.linear73);
		linear74 = (LinearLayout) findViewById(R.id.linear74);
		linear75 = (LinearLayout) findViewById(R.id.linear75);
		linear76 = (LinearLayout) findViewById(R.id.linear76);
		linear77 = (LinearLayout) findViewById(R.id.linear77);
		linear78 = (LinearLayout) findViewById(R.id.linear78);
		textview94 = (TextView) findViewById(R.id.textview94);
		driverName2 = (TextView) findViewById(R.id.dn2);
		extra3 = (TextView) findViewById(R.id.p3);
		pickup2 = (TextView) findViewById(R.id.pi2);
		detail3 = (TextView) findViewById(R.id.d3);
		dropoff2 = (TextView) findViewById(R.id.dr2);
		note3 = (TextView) findViewById(R.id.t3);
		dateText2 = (TextView) findViewById(R.id.ti2);
		textview105 = (TextView) findViewById(R.id.textview105);
		linear79 = (LinearLayout) findViewById(R.id.linear79);
		amount2 = (TextView) findViewById(R.id.a2);
		linear80 = (LinearLayout) findViewById(R.id.linear80);
		linear81 = (LinearLayout) findViewById(R.id.linear81);
		linear82 = (LinearLayout) findViewById(R.id.linear82);
		linear83 = (LinearLayout) findViewById(R.id.linear83);
		linear84 = (LinearLayout) findViewById(R.id.linear84);
		linear85 = (LinearLayout) findViewById(R.id.linear85);
		linear86 = (LinearLayout) findViewById(R.id.linear86);
		linear87 = (LinearLayout) findViewById(R.id.linear87);
		textview95 = (TextView) findViewById(R.id.textview95);
		driverName3 = (TextView) findViewById(R.id.dn3);
		extra4 = (TextView) findViewById(R.id.p4);
		pickup3 = (TextView) findViewById(R.id.pi3);
		detail4 = (TextView) findViewById(R.id.d4);
		dropoff3 = (TextView) findViewById(R.id.dr3);
		note4 = (TextView) findViewById(R.id.t4);
		dateText3 = (TextView) findViewById(R.id.ti3);
		textview106 = (TextView) findViewById(R.id.textview106);
		linear88 = (LinearLayout) findViewById(R.id.linear88);
		amount3 = (TextView) findViewById(R.id.a3);
		linear89 = (LinearLayout) findViewById(R.id.linear89);
		linear90 = (LinearLayout) findViewById(R.id.linear90);
		linear91 = (LinearLayout) findViewById(R.id.linear91);
		linear92 = (LinearLayout) findViewById(R.id.linear92);
		linear93 = (LinearLayout) findViewById(R.id.linear93);
		linear94 = (LinearLayout) findViewById(R.id.linear94);
		linear95 = (LinearLayout) findViewById(R.id.linear95);
		linear96 = (LinearLayout) findViewById(R.id.linear96);
		textview96 = (TextView) findViewById(R.id.textview96);
		driverName4 = (TextView) findViewById(R.id.dn4);
		extra5 = (TextView) findViewById(R.id.p5);
		pickup4 = (TextView) findViewById(R.id.pi4);
		detail5 = (TextView) findViewById(R.id.d5);
		dropoff4 = (TextView) findViewById(R.id.dr4);
		note5 = (TextView) findViewById(R.id.t5);
		dateText4 = (TextView) findViewById(R.id.ti4);
		textview107 = (TextView) findViewById(R.id.textview107);
		linear97 = (LinearLayout) findViewById(R.id.linear97);
		amount4 = (TextView) findViewById(R.id.a4);
		linear98 = (LinearLayout) findViewById(R.id.linear98);
		linear99 = (LinearLayout) findViewById(R.id.linear99);
		linear100 = (LinearLayout) findViewById(R.id.linear100);
		linear101 = (LinearLayout) findViewById(R.id.linear101);
		linear102 = (LinearLayout) findViewById(R.id.linear102);
		linear103 = (LinearLayout) findViewById(R.id.linear103);
		linear104 = (LinearLayout) findViewById(R.id.linear104);
		linear105 = (LinearLayout) findViewById(R.id.linear105);
		textview97 = (TextView) findViewById(R.id.textview97);
		driverName5 = (TextView) findViewById(R.id.dn5);
		extra6 = (TextView) findViewById(R.id.p6);
		pickup5 = (TextView) findViewById(R.id.pi5);
		detail6 = (TextView) findViewById(R.id.d6);
		dropoff5 = (TextView) findViewById(R.id.dr5);
		note6 = (TextView) findViewById(R.id.t6);
		dateText5 = (TextView) findViewById(R.id.ti5);
		textview108 = (TextView) findViewById(R.id.textview108);
		linear106 = (LinearLayout) findViewById(R.id.linear106);
		amount5 = (TextView) findViewById(R.id.a5);
		linear107 = (LinearLayout) findViewById(R.id.linear107);
		linear108 = (LinearLayout) findViewById(R.id.linear108);
		linear109 = (LinearLayout) findViewById(R.id.linear109);
		linear110 = (LinearLayout) findViewById(R.id.linear110);
		linear111 = (LinearLayout) findViewById(R.id.linear111);
		linear112 = (LinearLayout) findViewById(R.id.linear112);
		linear113 = (LinearLayout) findViewById(R.id.linear113);
		linear114 = (LinearLayout) findViewById(R.id.linear114);
		textview98 = (TextView) findViewById(R.id.textview98);
		driverName6 = (TextView) findViewById(R.id.dn6);
		extra7 = (TextView) findViewById(R.id.p7);
		pickup6 = (TextView) findViewById(R.id.pi6);
		detail7 = (TextView) findViewById(R.id.d7);
		dropoff6 = (TextView) findViewById(R.id.dr6);
		note7 = (TextView) findViewById(R.id.t7);
		dateText6 = (TextView) findViewById(R.id.ti6);
		textview109 = (TextView) findViewById(R.id.textview109);
		linear115 = (LinearLayout) findViewById(R.id.linear115);
		amount6 = (TextView) findViewById(R.id.a6);
		linear116 = (LinearLayout) findViewById(R.id.linear116);
		linear117 = (LinearLayout) findViewById(R.id.linear117);
		linear118 = (LinearLayout) findViewById(R.id.linear118);
		linear119 = (LinearLayout) findViewById(R.id.linear119);
		linear120 = (LinearLayout) findViewById(R.id.linear120);
		linear121 = (LinearLayout) findViewById(R.id.linear121);
		linear122 = (LinearLayout) findViewById(R.id.linear122);
		linear123 = (LinearLayout) findViewById(R.id.linear123);
		textview99 = (TextView) findViewById(R.id.textview99);
		driverName7 = (TextView) findViewById(R.id.dn7);
		extra8 = (TextView) findViewById(R.id.p8);
		pickup7 = (TextView) findViewById(R.id.pi7);
		textview72 = (TextView) findViewById(R.id.textview72);
		dropoff7 = (TextView) findViewById(R.id.dr7);
		textview74 = (TextView) findViewById(R.id.textview74);
		dateText7 = (TextView) findViewById(R.id.ti7);
		textview110 = (TextView) findViewById(R.id.textview110);
		linear124 = (LinearLayout) findViewById(R.id.linear124);
		amount7 = (TextView) findViewById(R.id.a7);
		linear125 = (LinearLayout) findViewById(R.id.linear125);
		linear126 = (LinearLayout) findViewById(R.id.linear126);
		linear127 = (LinearLayout) findViewById(R.id.linear127);
		linear128 = (LinearLayout) findViewById(R.id.linear128);
		linear129 = (LinearLayout) findViewById(R.id.linear129);
		linear130 = (LinearLayout) findViewById(R.id.linear130);
		linear131 = (LinearLayout) findViewById(R.id.linear131);
		linear132 = (LinearLayout) findViewById(R.id.linear132);
		textview100 = (TextView) findViewById(R.id.textview100);
		driverName8 = (TextView) findViewById(R.id.dn8);
		textview79 = (TextView) findViewById(R.id.textview79);
		pickup8 = (TextView) findViewById(R.id.pi8);
		textview81 = (TextView) findViewById(R.id.textview81);
		dropoff8 = (TextView) findViewById(R.id.dr8);
		textview83 = (TextView) findViewById(R.id.textview83);
		dateText8 = (TextView) findViewById(R.id.ti8);
		textview111 = (TextView) findViewById(R.id.textview111);
		linear133 = (LinearLayout) findViewById(R.id.linear133);
		amount8 = (TextView) findViewById(R.id.a8);
		linear134 = (LinearLayout) findViewById(R.id.linear134);
		linear135 = (LinearLayout) findViewById(R.id.linear135);
		linear136 = (LinearLayout) findViewById(R.id.linear136);
		linear137 = (LinearLayout) findViewById(R.id.linear137);
		linear138 = (LinearLayout) findViewById(R.id.linear138);
		linear139 = (LinearLayout) findViewById(R.id.linear139);
		linear140 = (LinearLayout) findViewById(R.id.linear140);
		linear141 = (LinearLayout) findViewById(R.id.linear141);
		textview101 = (TextView) findViewById(R.id.textview101);
		driverName9 = (TextView) findViewById(R.id.dn9);
		textview88 = (TextView) findViewById(R.id.textview88);
		pickup9 = (TextView) findViewById(R.id.pi9);
		textview90 = (TextView) findViewById(R.id.textview90);
		dropoff9 = (TextView) findViewById(R.id.dr9);
		textview92 = (TextView) findViewById(R.id.textview92);
		dateText9 = (TextView) findViewById(R.id.ti9);
		textview112 = (TextView) findViewById(R.id.textview112);
		linear142 = (LinearLayout) findViewById(R.id.linear142);
		amount9 = (TextView) findViewById(R.id.a9);
		// MODE_PRIVATE keeps this preferences file to this app; if "driver_number" is absent,
		// getString returns the given default instead of failing.
		driver = getSharedPreferences("driver", Activity.MODE_PRIVATE);
		
		// Handles every event for the children of driver_history. The added, changed and removed
		// handlers share one shape: read the key and value, test the key against ten slot keys,
		// and copy six fields into the matching slot's views.
		_driver_history_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// The anonymous subclass keeps the HashMap<String, Object> type at runtime, which
				// getValue needs to turn the child into a map.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				// The key is the child's own name under driver_history, not a field inside it.
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Slot keys are the slot number followed by driver_number. With driver_number
				// "42", slot 1 matches "142", slot 3 "342" and slot 10 "1042". For one
				// driver_number the ten keys all differ, so a child fills at most one slot, and a
				// key matching none is ignored. All ten tests run on every event, since they are
				// separate ifs.
				if (_childKey.equals("1".concat(driver.getString("driver_number", "")))) {
					// Showing before filling causes no flicker, since both happen in the same
					// main-thread callback and the screen redraws only after it returns.
					slot1.setVisibility(View.VISIBLE);
					// Each of the six fields is read with toString(), so a matching child must
					// hold all of online, name, pic, drop, amount and date; a missing one gives
					// null and throws here.
					textview103.setText(_childValue.get("online").toString());
					name.setText(_childValue.get("name").toString());
					pic.setText(_childValue.get("pic").toString());
					drop.setText(_childValue.get("drop").toString());
					amount.setText(_childValue.get("amount").toString());
					time.setText(_childValue.get("date").toString());
				}
				// Slot 2 writes to the views numbered 1; the same offset of one holds for slots 3
				// to 10.
				if (_childKey.equals("2".concat(driver.getString("driver_number", "")))) {
					slot2.setVisibility(View.VISIBLE);
					textview104.setText(_childValue.get("online").toString());
					driverName1.setText(_childValue.get("name").toString());
					pickup1.setText(_childValue.get("pic").toString());
					dropoff1.setText(_childValue.get("drop").toString());
					amount1.setText(_childValue.get("amount").toString());
					dateText1.setText(_childValue.get("date").toString());
				}
				// With driver_number "42" this matches the key "342" and fills textview105 and the
				// views numbered 2.
				if (_childKey.equals("3".concat(driver.getString("driver_number", "")))) {
					slot3.setVisibility(View.VISIBLE);
					textview105.setText(_childValue.get("online").toString());
					driverName2.setText(_childValue.get("name").toString());
					pickup2.setText(_childValue.get("pic").toString());
					dropoff2.setText(_childValue.get("drop").toString());
					amount2.setText(_childValue.get("amount").toString());
					dateText2.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("4".concat(driver.getString("driver_number", "")))) {
					slot4.setVisibility(View.VISIBLE);
					textview106.setText(_childValue.get("online").toString());
					driverName3.setText(_childValue.get("name").toString());
					pickup3.setText(_childValue.get("pic").toString());
					dropoff3.setText(_childValue.get("drop").toString());
					amount3.setText(_childValue.get("amount").toString());
					dateText3.setText(_childValue.get("date").toString());
				}
				// With driver_number "42" this matches "542"; slot 5 is filled through textview107
				// and the views numbered 4.
				if (_childKey.equals("5".concat(driver.getString("driver_number", "")))) {
					slot5.setVisibility(View.VISIBLE);
					textview107.setText(_childValue.get("online").toString());
					driverName4.setText(_childValue.get("name").toString());
					pickup4.setText(_childValue.get("pic").toString());
					dropoff4.setText(_childValue.get("drop").toString());
					amount4.setText(_childValue.get("amount").toString());
					dateText4.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("6".concat(driver.getString("driver_number", "")))) {
					slot6.setVisibility(View.VISIBLE);
					textview108.setText(_childValue.get("online").toString());
					driverName5.setText(_childValue.get("name").toString());
					pickup5.setText(_childValue.get("pic").toString());
					dropoff5.setText(_childValue.get("drop").toString());
					amount5.setText(_childValue.get("amount").toString());
					dateText5.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("7".concat(driver.getString("driver_number", "")))) {
					slot7.setVisibility(View.VISIBLE);
					textview109.setText(_childValue.get("online").toString());
					driverName6.setText(_childValue.get("name").toString());
					pickup6.setText(_childValue.get("pic").toString());
					dropoff6.setText(_childValue.get("drop").toString());
					amount6.setText(_childValue.get("amount").toString());
					dateText6.setText(_childValue.get("date").toString());
				}
				// With driver_number "42" this matches "842"; slot 8 is filled through textview110
				// and the views numbered 7.
				if (_childKey.equals("8".concat(driver.getString("driver_number", "")))) {
					slot8.setVisibility(View.VISIBLE);
					textview110.setText(_childValue.get("online").toString());
					driverName7.setText(_childValue.get("name").toString());
					pickup7.setText(_childValue.get("pic").toString());
					dropoff7.setText(_childValue.get("drop").toString());
					amount7.setText(_childValue.get("amount").toString());
					dateText7.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("9".concat(driver.getString("driver_number", "")))) {
					slot9.setVisibility(View.VISIBLE);
					textview111.setText(_childValue.get("online").toString());
					driverName8.setText(_childValue.get("name").toString());
					pickup8.setText(_childValue.get("pic").toString());
					dropoff8.setText(_childValue.get("drop").toString());
					amount8.setText(_childValue.get("amount").toString());
					dateText8.setText(_childValue.get("date").toString());
				}
				// The two-digit prefix cannot collide with slot 1 for the same driver_number: "10"
				// plus "42" is "1042", one character longer than "142".
				if (_childKey.equals("10".concat(driver.getString("driver_number", "")))) {
					slot10.setVisibility(View.VISIBLE);
					textview112.setText(_childValue.get("online").toString());
					driverName9.setText(_childValue.get("name").toString());
					pickup9.setText(_childValue.get("pic").toString());
					dropoff9.setText(_childValue.get("drop").toString());
					amount9.setText(_childValue.get("amount").toString());
					dateText9.setText(_childValue.get("date").toString());
				}
			}
			
			// A changed child is handled like a newly added one: the matching slot is shown and
			// all six views are overwritten with the new values, so a changed child must still
			// hold every field read below.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				if (_childKey.equals("1".concat(driver.getString("driver_number", "")))) {
					slot1.setVisibility(View.VISIBLE);
					textview103.setText(_childValue.get("online").toString());
					name.setText(_childValue.get("name").toString());
					pic.setText(_childValue.get("pic").toString());
					drop.setText(_childValue.get("drop").toString());
					amount.setText(_childValue.get("amount").toString());
					time.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("2".concat(driver.getString("driver_number", "")))) {
					slot2.setVisibility(View.VISIBLE);
					textview104.setText(_childValue.get("online").toString());
					driverName1.setText(_childValue.get("name").toString());
					pickup1.setText(_childValue.get("pic").toString());
					dropoff1.setText(_childValue.get("drop").toString());
					amount1.setText(_childValue.get("amount").toString());
					dateText1.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("3".concat(driver.getString("driver_number", "")))) {
					slot3.setVisibility(View.VISIBLE);
					textview105.setText(_childValue.get("online").toString());
					driverName2.setText(_childValue.get("name").toString());
					pickup2.setText(_childValue.get("pic").toString());
					dropoff2.setText(_childValue.get("drop").toString());
					amount2.setText(_childValue.get("amount").toString());
					dateText2.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("4".concat(driver.getString("driver_number", "")))) {
					slot4.setVisibility(View.VISIBLE);
					textview106.setText(_childValue.get("online").toString());
					driverName3.setText(_childValue.get("name").toString());
					pickup3.setText(_childValue.get("pic").toString());
					dropoff3.setText(_childValue.get("drop").toString());
					amount3.setText(_childValue.get("amount").toString());
					dateText3.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("5".concat(driver.getString("driver_number", "")))) {
					slot5.setVisibility(View.VISIBLE);
					textview107.setText(_childValue.get("online").toString());
					driverName4.setText(_childValue.get("name").toString());
					pickup4.setText(_childValue.get("pic").toString());
					dropoff4.setText(_childValue.get("drop").toString());
					amount4.setText(_childValue.get("amount").toString());
					dateText4.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("6".concat(driver.getString("driver_number", "")))) {
					slot6.setVisibility(View.VISIBLE);
					textview108.setText(_childValue.get("online").toString());
					driverName5.setText(_childValue.get("name").toString());
					pickup5.setText(_childValue.get("pic").toString());
					dropoff5.setText(_childValue.get("drop").toString());
					amount5.setText(_childValue.get("amount").toString());
					dateText5.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("7".concat(driver.getString("driver_number", "")))) {
					slot7.setVisibility(View.VISIBLE);
					textview109.setText(_childValue.get("online").toString());
					driverName6.setText(_childValue.get("name").toString());
					pickup6.setText(_childValue.get("pic").toString());
					dropoff6.setText(_childValue.get("drop").toString());
					amount6.setText(_childValue.get("amount").toString());
					dateText6.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("8".concat(driver.getString("driver_number", "")))) {
					slot8.setVisibility(View.VISIBLE);
					textview110.setText(_childValue.get("online").toString());
					driverName7.setText(_childValue.get("name").toString());
					pickup7.setText(_childValue.get("pic").toString());
					dropoff7.setText(_childValue.get("drop").toString());
					amount7.setText(_childValue.get("amount").toString());
					dateText7.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("9".concat(driver.getString("driver_number", "")))) {
					slot9.setVisibility(View.VISIBLE);
					textview111.setText(_childValue.get("online").toString());
					driverName8.setText(_childValue.get("name").toString());
					pickup8.setText(_childValue.get("pic").toString());
					dropoff8.setText(_childValue.get("drop").toString());
					amount8.setText(_childValue.get("amount").toString());
					dateText8.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("10".concat(driver.getString("driver_number", "")))) {
					slot10.setVisibility(View.VISIBLE);
					textview112.setText(_childValue.get("online").toString());
					driverName9.setText(_childValue.get("name").toString());
					pickup9.setText(_childValue.get("pic").toString());
					dropoff9.setText(_childValue.get("drop").toString());
					amount9.setText(_childValue.get("amount").toString());
					dateText9.setText(_childValue.get("date").toString());
				}
			}
			
			// Order among children plays no part here, because a slot is fixed by the key prefix
			// rather than by position, so moves need no handling.
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				// The snapshot holds the child's data as it was just before removal. The matching
				// slot is filled from that data and hidden again.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// INVISIBLE rather than GONE keeps the row's space in the layout, so the other
				// slots do not shift when a record disappears; the texts written below stay set on
				// the hidden row.
				if (_childKey.equals("1".concat(driver.getString("driver_number", "")))) {
					slot1.setVisibility(View.INVISIBLE);
					textview103.setText(_childValue.get("online").toString());
					name.setText(_childValue.get("name").toString());
					pic.setText(_childValue.get("pic").toString());
					drop.setText(_childValue.get("drop").toString());
					amount.setText(_childValue.get("amount").toString());
					time.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("2".concat(driver.getString("driver_number", "")))) {
					slot2.setVisibility(View.INVISIBLE);
					textview104.setText(_childValue.get("online").toString());
					driverName1.setText(_childValue.get("name").toString());
					pickup1.setText(_childValue.get("pic").toString());
					dropoff1.setText(_childValue.get("drop").toString());
					amount1.setText(_childValue.get("amount").toString());
					dateText1.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("3".concat(driver.getString("driver_number", "")))) {
					slot3.setVisibility(View.INVISIBLE);
					textview105.setText(_childValue.get("online").toString());
					driverName2.setText(_childValue.get("name").toString());
					pickup2.setText(_childValue.get("pic").toString());
					dropoff2.setText(_childValue.get("drop").toString());
					amount2.setText(_childValue.get("amount").toString());
					dateText2.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("4".concat(driver.getString("driver_number", "")))) {
					slot4.setVisibility(View.INVISIBLE);
					textview106.setText(_childValue.get("online").toString());
					driverName3.setText(_childValue.get("name").toString());
					pickup3.setText(_childValue.get("pic").toString());
					dropoff3.setText(_childValue.get("drop").toString());
					amount3.setText(_childValue.get("amount").toString());
					dateText3.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("5".concat(driver.getString("driver_number", "")))) {
					slot5.setVisibility(View.INVISIBLE);
					textview107.setText(_childValue.get("online").toString());
					driverName4.setText(_childValue.get("name").toString());
					pickup4.setText(_childValue.get("pic").toString());
					dropoff4.setText(_childValue.get("drop").toString());
					amount4.setText(_childValue.get("amount").toString());
					dateText4.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("6".concat(driver.getString("driver_number", "")))) {
					slot6.setVisibility(View.INVISIBLE);
					textview108.setText(_childValue.get("online").toString());
					driverName5.setText(_childValue.get("name").toString());
					pickup5.setText(_childValue.get("pic").toString());
					dropoff5.setText(_childValue.get("drop").toString());
					amount5.setText(_childValue.get("amount").toString());
					dateText5.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("7".concat(driver.getString("driver_number", "")))) {
					slot7.setVisibility(View.INVISIBLE);
					textview109.setText(_childValue.get("online").toString());
					driverName6.setText(_childValue.get("name").toString());
					pickup6.setText(_childValue.get("pic").toString());
					dropoff6.setText(_childValue.get("drop").toString());
					amount6.setText(_childValue.get("amount").toString());
					dateText6.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("8".concat(driver.getString("driver_number", "")))) {
					slot8.setVisibility(View.INVISIBLE);
					textview110.setText(_childValue.get("online").toString());
					driverName7.setText(_childValue.get("name").toString());
					pickup7.setText(_childValue.get("pic").toString());
					dropoff7.setText(_childValue.get("drop").toString());
					amount7.setText(_childValue.get("amount").toString());
					dateText7.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("9".concat(driver.getString("driver_number", "")))) {
					slot9.setVisibility(View.INVISIBLE);
					textview111.setText(_childValue.get("online").toString());
					driverName8.setText(_childValue.get("name").toString());
					pickup8.setText(_childValue.get("pic").toString());
					dropoff8.setText(_childValue.get("drop").toString());
					amount8.setText(_childValue.get("amount").toString());
					dateText8.setText(_childValue.get("date").toString());
				}
				if (_childKey.equals("10".concat(driver.getString("driver_number", "")))) {
					slot10.setVisibility(View.INVISIBLE);
					textview112.setText(_childValue.get("online").toString());
					driverName9.setText(_childValue.get("name").toString());
					pickup9.setText(_childValue.get("pic").toString());
					dropoff9.setText(_childValue.get("drop").toString());
					amount9.setText(_childValue.get("amount").toString());
					dateText9.setText(_childValue.get("date").toString());
				}
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				// A cancelled listener receives no further events. The slots keep whatever they
				// last showed, and the error's message is shown.
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				// The error code is read but only the message reaches the user, as a short toast.
				showMessage(_errorMessage);
			}
		};
		// Registering starts the stream: each existing child is first delivered through
		// onChildAdded, and later additions, changes and removals follow.
		driver_history.addChildEventListener(_driver_history_child_listener);
	}
	
	/**
	 * Hides all ten slots at start so that only records delivered by the listener become visible.
	 * INVISIBLE keeps each row's space, so a shown slot appears at its fixed position even when
	 * earlier slots are empty.
	 */
	private void initializeLogic() {
		slot1.setVisibility(View.INVISIBLE);
		slot2.setVisibility(View.INVISIBLE);
		slot3.setVisibility(View.INVISIBLE);
		slot4.setVisibility(View.INVISIBLE);
		slot5.setVisibility(View.INVISIBLE);
		slot6.setVisibility(View.INVISIBLE);
		slot7.setVisibility(View.INVISIBLE);
		slot8.setVisibility(View.INVISIBLE);
		slot9.setVisibility(View.INVISIBLE);
		slot10.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Passes every result to the superclass without acting on it.
	 */
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching here stops further callbacks from writing into views of a destroyed activity;
		// it uses the stored listener object registered in initialize.
		driver_history.removeEventListener(_driver_history_child_listener);
	}
	
	/**
	 * Shows a short toast with the given text. The application context is used, so the toast keeps
	 * no reference to this activity.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns the view's left edge in window coordinates. getLocationInWindow fills index 0 with x
	 * and index 1 with y, measured from the window's top-left corner, so the view must already be
	 * laid out for a meaningful value.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Same lookup as getLocationX, but returns index 1, the view's top edge in window coordinates.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Returns a value from _min to _max, both included. With _min 3 and _max 5, nextInt(3) yields
	 * 0, 1 or 2, and adding 3 gives 3, 4 or 5. _max must not be below _min, because nextInt throws
	 * for a bound of zero or less; the full int range also overflows the bound to 0 and throws.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		// A new generator is made on every call, so nothing is kept between calls.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the checked positions of a choice-mode list as doubles, in ascending position
	 * order. The list needs a choice mode set, since without one getCheckedItemPositions returns
	 * null.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The array can also hold positions whose value is false after being unchecked, so
			// only true entries are kept; a checked position 4 becomes 4.0.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts a dp value to pixels with the screen density: at a density of 2.0, an input of 16
	 * gives 32.0. The result is a float and is not rounded.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width in pixels, taken from the current display metrics of this activity's resources.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Height in pixels, taken from the same display metrics as getDisplayWidthPixels.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}

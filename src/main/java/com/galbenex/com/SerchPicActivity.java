/*
 * Lets the user choose or type a place and then moves on to PaymentActivity. The text can come
 * from five spinners filled with fixed name lists, or from values streamed from the serch_list
 * database node. Each edit of search_text filters those streamed values into string and shows the
 * matches in listview1, and tapping a match copies it back into the field. The Next button saves a
 * four-digit code and the typed text to the address preferences, then opens PaymentActivity after
 * one second if the text is long enough. A GET request sent one second after start opens
 * NetworkActivity when it fails. The shared timer and both database listeners are released in
 * onDestroy.
 */
package com.galbenex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SerchPicActivity extends AppCompatActivity {
    
    private LinearLayout sp6;
    private LinearLayout sp;
    private LinearLayout uk;
    private LinearLayout linear42;
    private ListView listview1;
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
    private Button next;
    
    /**
     * One Timer runs every delayed task in this activity: the start-up request and the delay after
     * Next. Cancelling it in onDestroy drops any task still waiting.
     */
    private Timer _timer = new Timer();
    private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
    /**
     * The Next button writes the keys "otp" and "da" here. Other screens can read them from the
     * same "address" file.
     */
    private SharedPreferences address;
    private SharedPreferences profile;
    private RequestNetwork net;
    /**
     * A listener is attached to this node in initialize and removed in onDestroy. Its callbacks
     * read each child's key and value and do nothing more.
     */
    private DatabaseReference user = _firebase.getReference("user");
    private ChildEventListener _user_child_listener;
    private Calendar ca = Calendar.getInstance();
    /**
     * Each child of this node is read as a map. Its "test" entry supplies one suggestion for the
     * search list.
     */
    private DatabaseReference serch_list = _firebase.getReference("serch_list");
    private ChildEventListener _serch_list_child_listener;
    
    private TimerTask timerTask;
    private AlertDialog.Builder dialogBuilder;
    private RequestNetwork.RequestListener _net_request_listener;
    
    /**
     * Kept as a double and cast to int at each use. The text watcher uses it as a running index
     * into list, and resets it to zero on every edit.
     */
    private double number_text = 0;
    private HashMap<String, Object> pic_drop = new HashMap<>();
    private String lat = "";
    private String lagi = "";
    /**
     * list holds the current "test" value of each child of serch_list, and list_key that child's
     * key at the same index. string holds the subset matching the current text and backs the
     * suggestion list after the first edit.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> list_key = new ArrayList<>();
    private ArrayList<String> string = new ArrayList<>();
    private ArrayList<String> menu = new ArrayList<>();
    private ArrayList<String> school_string = new ArrayList<>();
    private ArrayList<String> market = new ArrayList<>();
    private ArrayList<String> building = new ArrayList<>();
    private ArrayList<String> hotel_string = new ArrayList<>();
    private Intent intent = new Intent();
    
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.serch_pic);
        com.google.firebase.FirebaseApp.initializeApp(this);
        // initialize attaches the click, selection, text and database listeners before
        // initializeLogic fills the adapters. Because of this order, the spinners' first selection
        // events already reach their listeners.
        initialize(_savedInstanceState);
        initializeLogic();
    }
    
    private void initialize(Bundle _savedInstanceState) {
        
        sp6 = findViewById(R.id.sp6);
        sp = findViewById(R.id.sp);
        uk = findViewById(R.id.uk);
        linear42 = findViewById(R.id.linear42);
        listview1 = findViewById(R.id.listview1);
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
        next = findViewById(R.id.next);
        address = getSharedPreferences("address", Activity.MODE_PRIVATE);
        profile = getSharedPreferences("profile", Activity.MODE_PRIVATE);
        net = new RequestNetwork(this);
        dialogBuilder = new AlertDialog.Builder(this);
        
        // Copies the tapped suggestion into search_text. The text watcher then filters again, so
        // the list shrinks to entries containing that suggestion.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
                // Both branches read string at the tapped index, so the suggestion comes from the
                // filtered list built by the text watcher.
                if (_position == 0) {
                    search_text.setText(string.get(0));
                }
                else {
                    search_text.setText(string.get(_position));
                }
            }
        });
        
        // Position 0 is the empty first entry of menu, so selecting it, including the
        // setSelection(0) in _menus, leaves the text unchanged. Any other handled position writes
        // that entry into search_text, which also runs the text watcher.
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
        
        // Same pattern as spinner1, but reading school_string. Position 0 is the blank entry and
        // does nothing.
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
        
        // Same pattern as spinner1, for the market list filled by _super_market.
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
        
        // Same pattern as spinner1, for the building list filled by _apartments.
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
        
        // Same pattern as spinner1, for hotel_string filled by _hotel.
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
        
        // Runs on every change to search_text, whether typed, set by a spinner or set by a list
        // tap. It rebuilds string and points listview1 at it.
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                final String _charSeq = _param1.toString();
                // The list is hidden at the end of initializeLogic, so the first edit is what
                // makes the suggestions appear.
                listview1.setVisibility(View.VISIBLE);
                string.clear();
                number_text = 0;
                // Walks every entry of list in order, so string keeps the same relative order as
                // list.
                for(int _repeat25 = 0; _repeat25 < list.size(); _repeat25++) {
                    // A case-insensitive substring test. With list ["Metro Mall", "Mass Hotel"],
                    // typing "MA" keeps both, and "ss" keeps only "Mass Hotel". An empty text
                    // matches every entry.
                    if (list.get((int)(number_text)).toLowerCase().contains(search_text.getText().toString().toLowerCase())) {
                        string.add(list.get((int)(number_text)));
                    }
                    number_text++;
                }
                // A fresh adapter over string is set on each edit. From then on the list view
                // shows string, not list.
                listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, string));
                ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
            }
            
            @Override
            public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                
            }
            
            @Override
            public void afterTextChanged(Editable _param1) {
                
            }
        });
        
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // nextInt(9999 - 1000 + 1) gives 0 to 8999, and adding 1000 gives a code from 1000
                // to 9999 inclusive. commit() writes synchronously and runs on every tap, even
                // when the text is too short.
                address.edit().putString("otp", String.valueOf(new SecureRandom().nextInt(9999 - 1000 + 1) + 1000)).commit();
                // Saves the current text under "da" before the length check, so a short text is
                // stored as well.
                address.edit().putString("da", search_text.getText().toString()).commit();
                // Needs at least six characters. "Metro" has 5 and shows the toast, while "Metro
                // Mall" has 10 and goes on.
                if (search_text.getText().toString().length() > 5) {
                    dialogBuilder.setMessage("processing");
                    final AlertDialog processing = dialogBuilder.create();
                    processing.show();
                    // The task runs on the timer thread. The dialog dismissal and the activity
                    // start are posted back to the UI thread with runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    processing.dismiss();
                                    intent.setClass(getApplicationContext(), PaymentActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    // After one second the dialog is closed and PaymentActivity is started with
                    // the shared intent field.
                    _timer.schedule(timerTask, 1000);
                }
                else {
                    // Red text on a light pink fill with a 20 px corner radius. Both colours are
                    // in the "#RRGGBB" form that _custom_smart_toast parses.
                    _custom_smart_toast("please enter drop address", "#FF5252", 20, "#FFEBEE");
                }
            }
        });
        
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
        // Attached here and detached in onDestroy. Each time this activity is created, one
        // listener is registered.
        user.addChildEventListener(_user_child_listener);
        
        // Handles the start-up GET request. A response is ignored, and only an error changes
        // screen.
        _net_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _param1, String _param2) {
                final String _tag = _param1;
                final String _response = _param2;
                
            }
            
            @Override
            public void onErrorResponse(String _param1, String _param2) {
                final String _tag = _param1;
                final String _message = _param2;
                // Any error from the request sends the user to NetworkActivity. The same intent
                // field is reused, with only its class changed.
                intent.setClass(getApplicationContext(), NetworkActivity.class);
                startActivity(intent);
            }
        };
        
        // Keeps list and list_key in step with the serch_list node. Adds, changes and removals all
        // use the child key to find the index.
        _serch_list_child_listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                // Each child must be a map with a "test" entry. A missing entry makes get() return
                // null, and toString() then throws. Values are appended in the order the children
                // arrive, each with its key at the same index, and the shown adapter is told.
                list.add(_childValue.get("test").toString());
                list_key.add(_childKey);
                ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
            }
            
            @Override
            public void onChildChanged(DataSnapshot _param1, String _param2) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                // Depends on onChildAdded having stored this key. If it had not, indexOf would
                // return -1 and set would throw IndexOutOfBoundsException.
                list.set(list_key.indexOf(_childKey), _childValue.get("test").toString());
                ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
            }
            
            @Override
            public void onChildMoved(DataSnapshot _param1, String _param2) {
                
            }
            
            @Override
            public void onChildRemoved(DataSnapshot _param1) {
                GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
                final String _childKey = _param1.getKey();
                final HashMap<String, Object> _childValue = _param1.getValue(_ind);
                // The index must be looked up before list_key changes. Removing the key first
                // would shift the indexes and remove the wrong value from list.
                list.remove(list_key.indexOf(_childKey));
                // _childKey is a String, so this calls remove(Object) and drops the first equal
                // key. It does not remove by position.
                list_key.remove(_childKey);
                ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
            }
            
            @Override
            public void onCancelled(DatabaseError _param1) {
                final int _errorCode = _param1.getCode();
                final String _errorMessage = _param1.getMessage();
                
            }
        };
        // From here on, existing children and later changes are delivered to the listener.
        serch_list.addChildEventListener(_serch_list_child_listener);
    }
    
    private void initializeLogic() {
        // Sends a GET request with tag "y" one second after start. The call runs on the UI thread,
        // and the result goes to _net_request_listener.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        net.startRequestNetwork("GET", "https://www.google.com", "y", _net_request_listener);
                    }
                });
            }
        };
        _timer.schedule(timerTask, 1000);
        // Until the first text change, the suggestions come straight from list. Values that arrive
        // later are added to list, and the serch_list listener notifies this adapter.
        listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, list));
        ((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
        // Each helper appends its names to a list that starts with an empty entry and binds it to
        // one spinner. This happens only once, so the lists are not filled twice.
        _school();
        _menus();
        _apartments();
        _super_market();
        _hotel();
        {
            // A white fill with rounded corners for sp. The elevation is set only from Lollipop
            // on, because setElevation exists only from that API level.
            android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable();
            SketchUi.setColor(Color.parseColor("#FFFFFF"));
            SketchUi.setCornerRadius(37);
            sp.setBackground(SketchUi);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                 sp.setElevation(20);
            }
        }
        {
            android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable();
            // The eight-digit colour string puts alpha first, so this fill is partly transparent.
            SketchUi.setColor(Color.parseColor("#283F8668"));
            SketchUi.setCornerRadius(42);
            uk.setBackground(SketchUi);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                 uk.setElevation(6);
            }
        }
        // Hidden until the first text change makes it visible again.
        listview1.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending timer task, so PaymentActivity is not opened and the request is not
        // sent after the screen is gone. Both database listeners are removed as well, so further
        // updates no longer touch these lists or views.
        _timer.cancel();
        user.removeEventListener(_user_child_listener);
        serch_list.removeEventListener(_serch_list_child_listener);
    }
    
    /**
     * Index 0 is the empty string. Spinner listeners ignore position 0, so the initial selection
     * leaves search_text empty.
     */
    private void _menus() {
        menu.add("");
        menu.add("Rajah Muthaiah Medical College & Hospital (RMMCH)");
        menu.add("Chidambaram Government Hospital");
        menu.add("SR ENT Clinic");
        menu.add("Vasan Eye Care - Chidambaram");
        menu.add("Thillai Nursing Home");
        menu.add("Natarajan Hospital");
        
        // The adapter shows menu directly, and the same list is read by spinner1's listener, so
        // spinner positions and list indexes line up.
        spinner1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, menu));
        spinner1.setSelection(0);
        ((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
    }
    
    
    /**
     * The order of these entries sets the spinner positions that spinner2's listener reads by
     * index. Entry 0 is the blank placeholder.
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
     * Shows a long toast built from layout tostt, which must contain textview1 and linear1. _color
     * is the fill and _stroke_color the 5 px border. Both go through Color.parseColor, so they must
     * be colour strings such as "#RRGGBB" or "#AARRGGBB", or it throws IllegalArgumentException.
     * _radius is cut to a whole number, so 20.7 becomes 20.
     */
    private void _custom_smart_toast(final String _text, final String _color, final double _radius, final String _stroke_color) {
        // No parent is given, so the layout parameters on the root of tostt are dropped. The toast
        // uses the view as inflated.
        View _tostLayout = getLayoutInflater().inflate(R.layout.tostt,null);
        final TextView _textView = _tostLayout.findViewById(R.id.textview1);
        _textView.setText(_text);
        final LinearLayout _toastMainLayout = _tostLayout.findViewById(R.id.linear1);
        Toast _toastObject = new Toast(getApplicationContext());
        _toastObject.setDuration(Toast.LENGTH_LONG);
        _toastObject.setView(_tostLayout);
        _toastObject.show();
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setCornerRadius((int)_radius);
        d.setColor(Color.parseColor(_color));
        d.setStroke(5, Color.parseColor(_stroke_color));
        _toastMainLayout.setBackground(d);
    }
    
    
    /**
     * Fills building in the order spinner4 shows it. Position 0 is blank and each later position
     * maps to the entry at the same index.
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
     * Fills market for spinner3. Index 0 is blank and ignored by the listener.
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
     * Fills hotel_string for spinner5. Its selection listener reads the entry at the selected
     * index.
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
        
        // setSelection(0) picks the blank entry, which spinner5's listener leaves alone.
        spinner5.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, hotel_string));
        spinner5.setSelection(0);
    }
    
    /**
     * Shows a short system toast with the given text, using the application context.
     */
    @Deprecated
    public void showMessage(String _s) {
        Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Returns the view's left edge in window coordinates, which is the first of the two values
     * filled by getLocationInWindow.
     */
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
    
    /**
     * Both ends are included: getRandom(1, 6) calls nextInt(6), giving 0 to 5, then adds 1 for 1
     * to 6. A _max below _min makes nextInt throw IllegalArgumentException.
     */
    @Deprecated
    public int getRandom(int _min, int _max) {
        Random random = new Random();
        return random.nextInt(_max - _min + 1) + _min;
    }
    
    /**
     * Returns the positions whose checked flag is true, as doubles and in ascending key order.
     * getCheckedItemPositions returns null when the list has no choice mode, so one must be set
     * first.
     */
    @Deprecated
    public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
        ArrayList<Double> _result = new ArrayList<Double>();
        SparseBooleanArray _arr = _list.getCheckedItemPositions();
        for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
            // A SparseBooleanArray can keep entries set to false for items that were unchecked, so
            // each value is tested before its key is added.
            if (_arr.valueAt(_iIdx))
            _result.add((double)_arr.keyAt(_iIdx));
        }
        return _result;
    }
    
    /**
     * Converts dp to pixels with the screen density. On a display with density 2.0, getDip(10)
     * returns 20.0.
     */
    @Deprecated
    public float getDip(int _input) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
    }
    
    /**
     * Width of the current display metrics in pixels, which can change with orientation.
     */
    @Deprecated
    public int getDisplayWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * Height of the current display metrics in pixels.
     */
    @Deprecated
    public int getDisplayHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}

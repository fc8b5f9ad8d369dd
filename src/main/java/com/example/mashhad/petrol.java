/*
 * Shows a searchable list of petrol stations read from a local database in one of three language
 * sets chosen by the "language" preference, and opens a map for a tapped station that has a
 * latitude. onCreate builds the whole screen and is also called again to rebuild it: from the
 * first tab, and after either background task finishes. When the count query for the current
 * language returns 0, AsyncTaskEx fills the table from one of the three hard-coded seeding methods
 * and then re-runs onCreate. Update posts a request to a server, calls deleteAllPetrol, reseeds
 * the table and appends the places returned as JSON. The helper and adapter fields are shared by
 * every run, listener and task, so each run of onCreate swaps in a new helper and cursor.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class petrol extends Activity {
	/**
	 * Final alias of the activity. It is used as the Context when the default preferences are
	 * opened.
	 */
	final Context context = this;
	SharedPreferences prefs;
	Boolean login_pref;
	/**
	 * tf styles the title and, for non-English lists, the row names. tf2 styles the search field
	 * and, for non-English lists, the row addresses.
	 */
	Typeface tf, tf2;
	/**
	 * Created again on each onCreate run after the previous instance is closed. The count and list
	 * queries, the search listener, the click handler and both seeding paths all go through
	 * whichever instance is current when they run.
	 */
	private databaseHelper helper;
	/**
	 * Its cursor is closed before the adapter is replaced, both when onCreate re-runs and on each
	 * search keystroke.
	 */
	SimpleCursorAdapter adapter ;
	ListView myList;
	/**
	 * Set from the s_id view of the tapped row and passed to getPetrolInfo.
	 */
	int s_id;
	int comment_code;
	String address_str = "";
	String phone_str = "";
	/**
	 * lat_str and lon_str hold the coordinates read by the latest tap. They start empty, so no map
	 * opens until a lookup stores a non-blank latitude.
	 */
	String lat_str = "";
	String lon_str = "";
	String gender_str = "";
	/**
	 * Read from preferences with "F" as the default. All checks use contains: a value with "E"
	 * selects the English layouts and seeding, a value with "A" selects putPetrol_a, and anything
	 * else falls back to putPetrol.
	 */
	String language_value;
	/**
	 * Empty bundle passed to onCreate by the first tab and by Update. Nothing is ever put into it.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Runs both as the lifecycle callback and as a manual refresh. On a manual call,
	 * super.onCreate runs again and setContentView inflates fresh views, so every listener,
	 * typeface and adapter is set up anew over the current table.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are read on every run, so a changed language takes effect the next time the
		// screen is rebuilt.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		language_value = prefs.getString("language", "F");
		// Worked case: "E" loads main_list2_en and later main_row2_en rows, and the binder sets no
		// custom typefaces. "F" or "A" load main_list2 and main_row2, and the binder applies tf
		// and tf2 to names and addresses.
		if (language_value.contains("E")){	setContentView(R.layout.main_list2_en);}
		else{	setContentView(R.layout.main_list2);}
		
		// Both fonts are loaded from the app's assets each time onCreate runs, before any view
		// that uses them is styled.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		
		final EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		
		// Fixed cover image for the top of the petrol screen.
		ImageView banner=(ImageView)findViewById(R.id.imageView1);
		banner.setBackgroundResource(R.drawable.cover11);

		// The petrol tab shows its selected image. Tapping it re-runs onCreate, which reloads
		// preferences and the list. Because the layout is inflated again, any search text is
		// cleared.
		ImageView tab1= (ImageView)findViewById(R.id.tab1);
		tab1.setImageResource(R.drawable.benzin_tabon);
		tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCreate(bundle);
			}
		});
		// The second tab starts the gas activity. overridePendingTransition(0, 0) suppresses the
		// switch animation, and finish removes this activity so Back does not return to it.
		ImageView tab2= (ImageView)findViewById(R.id.tab2);
		tab2.setImageResource(R.drawable.cng_taboff);
		tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(petrol.this, gas.class);
				startActivity(i);
				overridePendingTransition(0, 0);
				finish();				
			}
		});
		
		// Opens add1 with subject "benzin", the same subject value that Update posts to the
		// server.
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(petrol.this, add1.class);
				i.putExtra("subject", "benzin");
				startActivity(i);
			}
		});
		
		
		// A re-run first closes the list cursor and helper it replaces.
		if (adapter != null) adapter.getCursor().close();
		if (helper != null) helper.close();
		// The new helper must exist before the count query below, and the list query, listeners
		// and tasks all rely on it.
		helper = new databaseHelper(this);
		Cursor Petrol_Cnt = helper.petrol_cnt(language_value);
		if(Petrol_Cnt != null ) {
			  // The count is read from column 0 of the first row, so the cursor is positioned
			  // there first.
			  Petrol_Cnt.moveToFirst();
			  // first run for this language: fill the table in the background
			  if(Petrol_Cnt.getInt(0) == 0 ){new AsyncTaskEx().execute();}
		}
		Petrol_Cnt.close();	
		
		// Declared final because the binder below reads the "image" column straight from this
		// cursor. It is the cursor the adapter is walking, so it already sits on the row being
		// bound.
		final Cursor AllPetrol= helper.getPetrol(language_value);
		// from and to pair up by position: name to R.id.name, image to R.id.logo, address to
		// R.id.address and second_id to R.id.s_id. The last pair gives each row the id text that
		// the click handler parses.
		String[] from = {"name","image" ,"address","second_id"};
		int[] to = {R.id.name,R.id.logo,R.id.address, R.id.s_id};
		// The row layout follows the same "E" test as the screen layout, so English rows appear
		// only inside the English list.
		if (language_value.contains("E")){	adapter = new SimpleCursorAdapter(this, R.layout.main_row2_en, AllPetrol, from, to);}
		else{	adapter = new SimpleCursorAdapter(this, R.layout.main_row2, AllPetrol, from, to);}
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
	        // Returning true tells SimpleCursorAdapter this view is fully bound. Returning false
	        // lets it apply its default binding. The logo rules are: an empty or blank "image"
	        // value shows the generic petrol drawable. So does a value containing ".", and true is
	        // returned so the default binding never tries to load it. Any other value
	        // is looked up as a drawable name. If no drawable matches (id 0), it falls through to
	        // false and the default binding.
	        @Override public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
	            // Worked cases: an image value of "" or "x.png" gets the generic petrol drawable.
	            // A bare name that matches a drawable resource gets that drawable. A bare name
	            // with no match gives id 0 and is passed to SimpleCursorAdapter's default
	            // ImageView binding, which treats the value as a resource number or a URI.
	            if(view.getId() == R.id.logo) {
	                String logo = AllPetrol.getString(AllPetrol.getColumnIndex("image"));    
	                if (logo.trim().length() == 0){
	                ((ImageView)view).setImageResource(R.drawable.petrol);
	                	return true;
	                
	                }
	                else if (logo.contains(".")){((ImageView)view).setImageResource(R.drawable.petrol); return true;}
	                else{
	                	int id = getResources().getIdentifier(logo, "drawable", getPackageName());
	                	if (id!=0){
	                		((ImageView)view).setImageResource(id);	
	                		return true;
	                	}
	                }
	            }
	            // Reached for the name, address and s_id views, and for a logo name with no
	            // matching drawable. Typefaces are set only when the language lacks "E". Returning
	            // false always leaves setting the text to the adapter.
	            if (view.getId() == R.id.name&& !language_value.contains("E") )	((TextView)view).setTypeface(tf) ;
	            if (view.getId() == R.id.address&& !language_value.contains("E") ) 	((TextView)view).setTypeface(tf2);
	            return false;
	        }
	    });
		// Each text change runs a new search query and replaces the adapter with one over that
		// cursor, closing the replaced adapter's cursor. The binder repeats the logo and typeface
		// rules used for the full list.
		search_field.addTextChangedListener(new TextWatcher(){
		     public void afterTextChanged(Editable s) {}
		     public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		     // The query uses the field's current text together with the language, so each
		     // keystroke shows results for the whole string typed so far, not just the change.
		     public void onTextChanged(CharSequence s, int start, int before, int count){
			    String search = search_field.getText().toString();
			    // Final because the new binder reads "image" from this cursor, which is the one
			    // the new adapter walks.
			    final Cursor petrol_search = helper.petrol_Search(search,language_value);
			    String[] from = {"name","image" ,"address","second_id"};
				int[] to = {R.id.name,R.id.logo,R.id.address, R.id.s_id};
				// Closes the cursor of the adapter being replaced. That is AllPetrol on the first
				// keystroke and the previous search cursor after that.
				adapter.getCursor().close();
				// Built with the application context rather than the activity, and again picks the
				// English row layout only for "E".
				if (language_value.contains("E")){adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.main_row2_en, petrol_search, from, to);}
				else{adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.main_row2, petrol_search, from, to);}
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			        @Override public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
			            if(view.getId() == R.id.logo) {
			                String logo = petrol_search.getString(petrol_search.getColumnIndex("image"));    
			                if (logo.trim().length() == 0){
			                ((ImageView)view).setImageResource(R.drawable.petrol);
			                	return true;
			                }
			                else if (logo.contains(".")){((ImageView)view).setImageResource(R.drawable.petrol); return true;}
			                else{
			                	int id = getResources().getIdentifier(logo, "drawable", getPackageName());
			                	if (id!=0){
			                		((ImageView)view).setImageResource(id);	
			                		return true;
			                	}
			                }
			            }
			            if (view.getId() == R.id.name&& !language_value.contains("E") )	((TextView)view).setTypeface(tf);
			            if (view.getId() == R.id.address&& !language_value.contains("E") ) 	((TextView)view).setTypeface(tf2);
			            return false;
			        }
			    });
				// The list view is looked up again and given the new adapter. The item click
				// listener set below stays attached to that same ListView, so taps on search
				// results use the same handler.
				myList = (ListView) findViewById(android.R.id.list);
				myList.setAdapter(adapter);

			}
		});
		// Initial binding of the full list. The search listener later replaces this adapter
		// without touching the click listener.
		myList = (ListView) findViewById(android.R.id.list);
		myList.setAdapter(adapter);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the s_id view filled from "second_id". That text must be an integer;
				// otherwise parseInt throws NumberFormatException.
				s_id = Integer.parseInt( ((TextView)  view.findViewById(R.id.s_id)).getText().toString());
				final Cursor address_cur = helper.getPetrolInfo(s_id, language_value);
				// Each row overwrites the three strings, so the last row wins. If the cursor is
				// empty, they keep whatever the previous tap stored.
				if (address_cur.moveToFirst()) {
	                do {
	                  address_str = address_cur.getString(address_cur.getColumnIndex("address"));
	                  lat_str = address_cur.getString(address_cur.getColumnIndex("lat"));
	                  lon_str = address_cur.getString(address_cur.getColumnIndex("lon"));
	                 } while (address_cur.moveToNext());
	            }
				address_cur.close(); 
				// Only the latitude is checked; lon_str is passed on as-is. Worked case: a row
				// with lat "36.3023" opens MapLoader. A row stored with a null latitude, as Update
				// stores its server places, does nothing when tapped.
				if (lat_str != null && lat_str.trim().length()>0){
					Intent i = new Intent(petrol.this, MapLoader.class);
					i.putExtra("lat", lat_str);
					i.putExtra("lon", lon_str);
					startActivity(i);
				}
			}
        });
		
	}
	/**
	 * Starts the analytics activity session when the screen becomes visible. It is paired with the
	 * activityStop call in onStop.
	 */
	@Override
  	protected void onStart() {
    super.onStart();
    EasyTracker.getInstance(this).activityStart(this);
  	}

	  @Override
	  protected void onStop() {
	    // Ends the analytics session started in onStart, keeping the two calls balanced over the
	    // visible lifetime.
	    super.onStop();
	   EasyTracker.getInstance(this).activityStop(this);
	  }
	/**
	 * Seeds the "F" set: 29 stations given as escaped Unicode literals, each with the generic
	 * petrol drawable and a latitude and longitude string. The two other seeding methods use the
	 * same 29 coordinate pairs in the same order, so a station keeps its list position across
	 * languages.
	 */
	public void putPetrol(){
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0639\u062f\u0627\u0644\u062a\u06cc\u0627\u0646", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062c\u0627\u062f\u0647 \u06cc \u0645\u0634\u0647\u062f - \u0637\u0631\u0642\u0628\u0647", "36.323892", "59.40939", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 128", R.drawable.petrol	, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0637\u0628\u0631\u0633\u06cc\u060c \u0646\u0628\u0634 \u062e\u06cc\u0627\u0628\u0627\u0646 \u0637\u0644\u0648\u0639", "36.307137", "59.645782", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 106", R.drawable.petrol	, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062e\u0648\u0627\u062c\u0647 \u0631\u0628\u06cc\u0639\u060c \u062c\u0646\u0628 \u0634\u0647\u0631\u06a9 \u0627\u0645\u0627\u0645", "36.323312", "59.621552", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 125", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0645\u0634\u0647\u062f \u0642\u0648\u0686\u0627\u0646\u060c \u0628\u0639\u062f \u0627\u0632 \u067e\u0644 \u0642\u0627\u0626\u0645", "36.356839", "59.541817", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 118", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062a\u0648\u0633\u060c \u0628\u0639\u062f \u0627\u0632 \u0645\u06cc\u062f\u0627\u0646 \u0641\u0647\u0645\u06cc\u062f\u0647", "36.347472", "59.560539", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u06a9\u0627\u0645\u0631\u0627\u0646 \u0641\u0631", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc\u060c \u0645\u0642\u0627\u0628\u0644 \u0635\u062f\u0627 \u0648 \u0633\u06cc\u0645\u0627", "36.287339", "59.557374", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 105", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0645\u0635\u0644\u06cc\u060c \u062f\u0627\u062e\u0644 \u0645\u0635\u0644\u06cc 2", "36.280535", "59.628344", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0641\u0631\u0647\u0646\u06af\u06cc\u0627\u0646", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0627\u0628\u062a\u062f\u0627\u06cc \u062f\u0627\u0646\u0634\u062c\u0648", "36.327988", "59.50316", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u062a\u0631\u0645\u06cc\u0646\u0627\u0644", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062a\u0631\u0645\u06cc\u0646\u0627\u0644", "36.26068", "59.585741", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0686\u0647\u0627\u0631", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0627\u0628\u062a\u062f\u0627\u06cc \u062c\u0627\u062f\u0647 \u0637\u0631\u0642\u060c \u062c\u0646\u0628 \u0627\u0646\u0628\u0627\u0631 \u0646\u0641\u062a \u0645\u0634\u0647\u062f", "36.230084", "59.625479", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0633\u0647", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0645\u0627\u0645 \u0631\u0636\u0627\u060c \u062d\u062f \u0641\u0627\u0635\u0644 \u0627\u0645\u0627\u0645 \u0631\u0636\u0627 19 \u0648 21", "36.277748", "59.607279", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u06cc\u06a9", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0622\u0628\u06a9\u0648\u0647\u060c \u0627\u0628\u062a\u062f\u0627\u06cc \u062e\u06cc\u0627\u0628\u0627\u0646 \u062a\u0631\u0628\u06cc\u062a", "36.3023", "59.589864", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 122", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062c\u0627\u062f\u0647 \u0633\u06cc\u0645\u0627\u0646\u060c \u0628\u0639\u062f \u0627\u0632 \u0631\u0648\u0633\u062a\u0627\u06cc \u0633\u06cc\u0633 \u0622\u0628\u0627\u062f", "36.340654", "59.65582", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 138", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0627\u0628\u062a\u062f\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u0637\u0648\u0633", "36.333799", "59.576777", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 104", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0642\u0627\u0626\u0645\u060c \u0646\u0628\u0634 \u062e\u06cc\u0627\u0628\u0627\u0646 \u0641\u062f\u06a9", "36.348569", "59.576533", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0646\u0627\u0645\u062c\u0648", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u062c\u0647\u0627\u062f\u060c \u0646\u0628\u0634 \u0646\u0627\u0645\u062c\u0648", "36.271423", "59.575628", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 117", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u067e\u06cc\u0631\u0648\u0632\u06cc\u060c \u062d\u062f \u0641\u0627\u0635\u0644 \u0645\u06cc\u062f\u0627\u0646 \u062d\u0631 \u0648\u0645\u06cc\u062f\u0627\u0646 \u0633\u0644\u0645\u0627\u0646", "36.302918", "59.516032", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 17 \u0634\u0647\u0631\u06cc\u0648\u0631", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 17 \u0634\u0647\u0631\u06cc\u0648\u0631", "36.272241", "59.612938", "F");
		helper.addPetrol("\u0628\u0644\u0648\u0627\u0631 \u0645\u0639\u0644\u0645", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0645\u0639\u0644\u0645\u060c \u062d\u062f \u0641\u0627\u0635\u0644 \u0645\u0639\u0644\u0645 \u0648 \u062f\u0627\u0646\u0634 \u0622\u0645\u0648\u0632", "36.331627", "59.518494", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0646\u0645\u0627\u06cc\u06cc", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0634\u0647\u06cc\u062f \u0627\u0646\u062f\u0631\u0632 \u06af\u0648", "36.29039", "59.607226", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 116", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u0646\u0628\u0634 \u0641\u0644\u0627\u062d\u06cc 21", "36.364226", "59.502163", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 101", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc\u060c \u0646\u0628\u0634 \u062c\u0645\u0647\u0648\u0631\u06cc 13", "36.263819", "59.602743", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 102", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0634\u0647\u06cc\u062f \u0642\u0631\u0646\u06cc", "36.319126", "59.582755", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0628\u0647\u0627\u0631", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0628\u0647\u0627\u0631\u060c \u062c\u0646\u0628 \u0628\u06cc\u0645\u0627\u0631\u0633\u062a\u0627\u0646 \u0628\u0646\u062a \u0627\u0644\u0647\u062f\u06cc", "36.286289", "59.590808", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 131", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0627\u0628\u062a\u062f\u0627\u06cc \u062c\u0627\u062f\u0647 \u0633\u0631\u062e\u0633\u060c \u062c\u0646\u0628 \u0622\u062a\u0634 \u0646\u0634\u0627\u0646\u06cc", "36.260557", "59.680031", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 133", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0622\u0632\u0627\u062f\u06cc\u060c \u0628\u0639\u062f \u0627\u0632 \u067e\u0644 \u0627\u0633\u062a\u0642\u0644\u0627\u0644", "36.332141", "59.543193", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 \u0633\u06cc\u062f\u06cc", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0627\u0628\u062a\u062f\u0627\u06cc \u0633\u06cc\u062f\u06cc\u060c \u0628\u0644\u0648\u0627\u0631 \u0635\u0628\u0627", "36.252534", "59.605691", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 135", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u06a9\u0645\u0631 \u0628\u0646\u062f\u06cc \u0641\u062c\u0631\u060c \u062c\u0646\u0628 \u0645\u06cc\u062f\u0627\u0646 \u0628\u0627\u0631 \u0646\u0648\u063a\u0627\u0646", "36.317493", "59.64342", "F");
		helper.addPetrol("\u062c\u0627\u06cc\u06af\u0627\u0647 136", R.drawable.petrol, "\u0622\u062f\u0631\u0633: \u0628\u0632\u0631\u06af\u0631\u0627\u0647 \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc\u060c \u062d\u062f \u0641\u0627\u0635\u0644 \u0628\u0644\u0648\u0627\u0631 \u0627\u062f\u06cc\u0628 \u0648 \u0645\u06cc\u062f\u0627\u0646 \u0627\u0645\u0627\u0645 \u0639\u0644\u06cc", "36.345975", "59.51619", "F");

		

	}
	/**
	 * Seeds the English set under tag "E". Names, addresses and coordinates line up entry by entry
	 * with putPetrol, and only the text and the language tag differ.
	 */
	public void putPetrol_en(){
		helper.addPetrol("Edalatian Station", R.drawable.petrol, "Address: Mashhad-Torghabe Road", "36.323892", "59.40939", "E");
		helper.addPetrol("128 Station", R.drawable.petrol	, "Address: Tabarsi, next to the Tolou St.", "36.307137", "59.645782", "E");
		helper.addPetrol("106 Station", R.drawable.petrol	, "Address: Khaje Rabi Blvd, next to the Shahrak Imam", "36.323312", "59.621552", "E");
		helper.addPetrol("125 Station", R.drawable.petrol, "Address: Mashhad-Qouchan, after the ghaem bridge", "36.356839", "59.541817", "E");
		helper.addPetrol("118 Station", R.drawable.petrol, "Address: Toos Blvd, after Fahmide Square", "36.347472", "59.560539", "E");
		helper.addPetrol("Kamranfar Station", R.drawable.petrol, "Address: Jomhoori Eslami Square, in front of Seda Sima", "36.287339", "59.557374", "E");
		helper.addPetrol("105 Station", R.drawable.petrol, "Address: Mosalla Blvd, Mosalla 2 St.", "36.280535", "59.628344", "E");
		helper.addPetrol("Farhangian Station", R.drawable.petrol, "Address: Vakil Abad Blvd, Danshjoo St.", "36.327988", "59.50316", "E");
		helper.addPetrol("Terminal Station", R.drawable.petrol, "Address: Terminal", "36.26068", "59.585741", "E");
		helper.addPetrol("4 Station", R.drawable.petrol, "Address: Torogh Road, next to the Oil Depot of Mashhad", "36.230084", "59.625479", "E");
		helper.addPetrol("3 Station", R.drawable.petrol, "Address: Imam Reza avenue, between Imam Reza 19 and 21 St.", "36.277748", "59.607279", "E");
		helper.addPetrol("1 Station", R.drawable.petrol, "Address: Abkouh, Tarbiyat St.", "36.3023", "59.589864", "E");
		helper.addPetrol("122 Station", R.drawable.petrol, "Address: Siman Road, after Sis Abad Village", "36.340654", "59.65582", "E");
		helper.addPetrol("138 Station", R.drawable.petrol, "Address: Toos Blvd", "36.333799", "59.576777", "E");
		helper.addPetrol("104 Station", R.drawable.petrol, "Address: Ghaem highway, next to the Fadak Street", "36.348569", "59.576533", "E");
		helper.addPetrol("Namjoo Station", R.drawable.petrol, "Address: Jahad Square, next to the Namjoo", "36.271423", "59.575628", "E");
		helper.addPetrol("117 Station", R.drawable.petrol, "Address: Piroozi Blvd, between Hor square and Salman square", "36.302918", "59.516032", "E");
		helper.addPetrol("17 Shahrivar Station", R.drawable.petrol, "Address: 17 Shahrivar avenue", "36.272241", "59.612938", "E");
		helper.addPetrol("Moalem Boulevard", R.drawable.petrol, "Address: Moallem Blvd, between Moallem and Daneshamooz", "36.331627", "59.518494", "E");
		helper.addPetrol("Namaee Station", R.drawable.petrol, "Address: Shahid Andarzgoo avenue", "36.29039", "59.607226", "E");
		helper.addPetrol("116 Station", R.drawable.petrol, "Address: Qasem Abad, next to Fallahi 21 St.", "36.364226", "59.502163", "E");
		helper.addPetrol("101 Station", R.drawable.petrol, "Address: Jomhoori Eslami Blvd, next to Jomhoori 13 St.", "36.263819", "59.602743", "E");
		helper.addPetrol("102 Station", R.drawable.petrol, "Address: Shahid Gharni St.", "36.319126", "59.582755", "E");
		helper.addPetrol("Bahar Station", R.drawable.petrol, "Address: Bahar Street, next to the Bentolhoda Hospital", "36.286289", "59.590808", "E");
		helper.addPetrol("131 Station", R.drawable.petrol, "Address: Sarakhs, next to the Fire Station", "36.260557", "59.680031", "E");
		helper.addPetrol("133 Station", R.drawable.petrol, "Address: Azadi Highway, before Esteghlal Bridge", "36.332141", "59.543193", "E");
		helper.addPetrol("Seyyedi Station", R.drawable.petrol, "Address: Seyedi, Saba Blvd", "36.252534", "59.605691", "E");
		helper.addPetrol("135 Station", R.drawable.petrol, "Address: next to the Meidan Bar Noghan", "36.317493", "59.64342", "E");
	    helper.addPetrol("136 Station", R.drawable.petrol, "Address: Imam Ali Highway, between Adib Blvd and Imam Ali Square", "36.345975", "59.51619", "E");

	}
	/**
	 * Seeds the "A" set of 29 rows, using escaped Unicode literals and the same coordinate order
	 * as the other two seeding methods.
	 */
	public void putPetrol_a(){
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0639\u062f\u0627\u0644\u062a\u06cc\u0627\u0646", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0637\u0631\u06cc\u0642 \u0645\u0634\u0647\u062f - \u0637\u0631\u0642\u0628\u0647", "36.323892", "59.40939", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 128", R.drawable.petrol	, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0637\u0628\u0631\u0633\u06cc\u060c \u0628\u062c\u0627\u0646\u0628 \u0634\u0627\u0631\u0639 \u0637\u0644\u0648\u0639", "36.307137", "59.645782", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 106", R.drawable.petrol	, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u062e\u0648\u0627\u062c\u0647 \u0631\u0628\u06cc\u0639\u060c \u0628\u062c\u0627\u0646\u0628 \u0634\u0647\u0631\u06a9 \u0627\u0645\u0627\u0645", "36.323312", "59.621552", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 125", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0637\u0631\u06cc\u0642 \u0645\u0634\u0647\u062f - \u0642\u0648\u0686\u0627\u0646\u060c \u0628\u0639\u062f \u062c\u0633\u0631 \u0642\u0627\u0626\u0645", "36.356839", "59.541817", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 118", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u062a\u0648\u0633\u060c \u0628\u0639\u062f \u0633\u0627\u062d\u0647 \u0641\u0647\u0645\u06cc\u062f\u0647", "36.347472", "59.560539", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u06a9\u0627\u0645\u0631\u0627\u0646 \u0641\u0631", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc\u060c \u0645\u0642\u0627\u0628\u0644 \u0635\u062f\u0627 \u0648 \u0633\u06cc\u0645\u0627", "36.287339", "59.557374", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 105", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0645\u0635\u0644\u06cc\u060c \u0645\u0635\u0644\u06cc 2", "36.280535", "59.628344", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0641\u0631\u0647\u0646\u06a9\u06cc\u0627\u0646", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u062f\u0627\u0646\u0634\u062c\u0648", "36.327988", "59.50316", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u062a\u0631\u0645\u06cc\u0646\u0627\u0644", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0645\u062d\u0637\u0627\u062a \u0627\u0644\u0631\u0643\u0627\u0628", "36.26068", "59.585741", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 4", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0637\u0631\u06cc\u0642 \u0637\u0631\u0642\u060c \u0628\u062c\u0627\u0646\u0628 \u0645\u0633\u062a\u0648\u062f\u0639 \u0627\u0644\u0646\u0641\u0637 \u0645\u0634\u0647\u062f", "36.230084", "59.625479", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 3", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u0631\u0636\u0627\u060c \u0628\u06cc\u0646 \u0627\u0644\u0627\u0645\u0627\u0645 \u0631\u0636\u0627 19 \u0648 21", "36.277748", "59.607279", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 1", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0622\u0628\u06a9\u0648\u0647\u060c \u0634\u0627\u0631\u0639 \u062a\u0631\u0628\u06cc\u062a", "36.3023", "59.589864", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 122", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0633\u06cc\u0645\u0627\u0646\u060c \u0628\u0639\u062f \u0642\u0631\u064a\u0629 \u0633\u06cc\u0633 \u0622\u0628\u0627\u062f", "36.340654", "59.65582", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 138", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0637\u0648\u0633", "36.333799", "59.576777", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 104", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0642\u0627\u0626\u0645\u060c \u0628\u062c\u0627\u0646\u0628 \u0641\u062f\u06a9", "36.348569", "59.576533", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0646\u0627\u0645\u062c\u0648", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0647 \u0627\u0644\u062c\u0647\u0627\u062f\u060c \u0628\u062c\u0627\u0646\u0628 \u0646\u0627\u0645\u062c\u0648", "36.271423", "59.575628", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 117", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0628\u06cc\u0631\u0648\u0632\u06cc\u060c \u0628\u06cc\u0646 \u0633\u0627\u062d\u0647 \u062d\u0631 \u0648 \u0633\u0627\u062d\u0647 \u0633\u0644\u0645\u0627\u0646", "36.302918", "59.516032", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 17 \u0634\u0647\u0631\u06cc\u0648\u0631", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 17 \u0634\u0647\u0631\u06cc\u0648\u0631", "36.272241", "59.612938", "A");
		helper.addPetrol("\u062c\u0627\u062f\u0629 \u0645\u0639\u0644\u0645", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0645\u0639\u0644\u0645\u060c \u0628\u06cc\u0646 \u0645\u0639\u0644\u0645 \u0648 \u062f\u0627\u0646\u0634 \u0622\u0645\u0648\u0632", "36.331627", "59.518494", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0646\u0645\u0627\u06cc\u06cc", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0647\u06cc\u062f \u0627\u0646\u062f\u0631\u0632 \u06a9\u0648", "36.29039", "59.607226", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 116", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u0628\u062c\u0627\u0646\u0628 \u0634\u0627\u0631\u0639 \u0641\u0644\u0627\u062d\u06cc 21", "36.364226", "59.502163", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 101", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u062c\u0645\u0647\u0648\u0631\u06cc \u0627\u0633\u0644\u0627\u0645\u06cc\u060c \u0628\u062c\u0627\u0646\u0628 \u062c\u0645\u0647\u0648\u0631\u06cc 13", "36.263819", "59.602743", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 102", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0634\u0647\u06cc\u062f \u0642\u0631\u0646\u06cc", "36.319126", "59.582755", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0628\u0647\u0627\u0631", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0628\u0647\u0627\u0631\u060c \u0628\u062c\u0627\u0646\u0628 \u0645\u0633\u062a\u0634\u0641\u0649 \u0628\u0646\u062a \u0627\u0644\u0647\u062f\u06cc", "36.286289", "59.590808", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 131", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0637\u0631\u06cc\u0642 \u0633\u0631\u062e\u0633\u060c \u0628\u062c\u0627\u0646\u0628 \u0645\u062d\u0637\u0629 \u0627\u0644\u0625\u0637\u0641\u0627\u0626\u064a\u0629", "36.260557", "59.680031", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 133", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0622\u0632\u0627\u062f\u06cc\u060c \u0628\u0639\u062f \u062c\u0633\u0631 \u0627\u0633\u062a\u0642\u0644\u0627\u0644", "36.332141", "59.543193", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 \u0633\u06cc\u062f\u06cc", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0648\u0644 \u0633\u06cc\u062f\u06cc\u060c \u0627\u0644\u062c\u0627\u062f\u0629 \u0635\u0628\u0627", "36.252534", "59.605691", "A");
		helper.addPetrol("\u0645\u062d\u0637\u0629 135", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0628\u062c\u0627\u0646\u0628 \u0645\u06cc\u062f\u0627\u0646 \u0628\u0627\u0631 \u0646\u0648\u063a\u0627\u0646", "36.317493", "59.64342", "A");
	    helper.addPetrol("\u0645\u062d\u0637\u0629 136", R.drawable.petrol, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u0627\u0645\u0627\u0645 \u0639\u0644\u06cc\u060c \u0628\u06cc\u0646 \u0627\u062f\u06cc\u0628 \u0648 \u0633\u0627\u062d\u0647 \u0627\u0644\u0627\u0645\u0627\u0645 \u0639\u0644\u06cc", "36.345975", "59.51619", "A");
	}
	/**
	 * Fills an empty table for the current language off the UI thread. onPreExecute and
	 * onPostExecute run on the UI thread and show or hide the loading bar around the inserts.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void>{
  		
        @Override
        protected Void doInBackground(Void... arg0) {
        	// Worked case: "E" runs putPetrol_en, "A" runs putPetrol_a, and the default "F" runs
        	// putPetrol. The "E" test comes first, so a value containing both letters seeds the
        	// English set.
        	if (language_value.contains("E"))putPetrol_en();
        	else if (language_value.contains("A"))putPetrol_a();
        	else putPetrol();
            return null;
        }

        @Override
        protected void onPostExecute(Void result){
        	try{
        	// Hides the loading bar, then rebuilds the screen so the list is queried again over
        	// the rows just inserted. Any exception during the rebuild is swallowed.
        	ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
        	 bar.setVisibility(View.INVISIBLE);
        	 Bundle tempBundle = new Bundle();
        	 // A fresh empty Bundle serves the same purpose as the shared bundle field; onCreate
        	 // only passes it on to super.onCreate.
        	 onCreate(tempBundle);
        	 }
        	catch (Exception e){}
        }
           
        @Override
        protected void onPreExecute(){
         super.onPreExecute();
         // Shows the loading bar from the current layout before the background inserts start.
         ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
         bar.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * Refreshes the table from a server. It posts a form body, and unless the reply contains the
	 * no-update marker, it rebuilds the table from the built-in set for the current language plus
	 * the places in the reply.
	 */
	private class Update extends AsyncTask<Void, Void, Void>{
		  
	        @Override
	        protected Void doInBackground(Void... arg0) {
	        	 // reader stays null if anything fails before the response is opened; the finally
	        	 // block relies on that.
	        	 BufferedReader reader = null;String line = null;String data= "";String text = "";
	        	 try {
	        		 // Body is the single form pair subject=benzin, with each part URL-encoded as
	        		 // UTF-8.
	        		 data = URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(String.valueOf("benzin" ), "UTF-8");
	        	 URL url = new URL("http://places.example/app_php/updatePlaces.php");
	        	 URLConnection conn = url.openConnection();
	        	 // setDoOutput(true) lets the body be written, and for an HTTP URL it makes the
	        	 // request a POST.
	        	 conn.setDoOutput(true);
	        	 OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	        	 wr.write( data );
	        	 wr.flush();
	        	 // The response is read only after the body has been written and flushed.
	        	 reader = new BufferedReader(new InputStreamReader(
	        	 conn.getInputStream()));
	        	 StringBuilder sb = new StringBuilder();
	        	 while ((line = reader.readLine()) != null) {
	        	 // Each line is appended with "\n", so text holds the whole response body.
	        	 sb.append(line + "\n");
	        	 }
	        	 text = sb.toString();
	        	 // the server answers with this marker when there is nothing to update
	        	 if (!text.contains("<>?!()")){
	        		 // Assigns a new helper to the shared field. The next onCreate run closes this
	        		 // instance and replaces it.
	        		 helper = new databaseHelper(petrol.this); 
	        		 // Order matters: the table is cleared first, then the built-in set for the
	        		 // current language is inserted, and the server places are added after it. A
	        		 // server reply alone never leaves the table without the built-in stations.
	        		 helper.deleteAllPetrol();
	        		 if (language_value.contains("E"))putPetrol_en();
	        			else if (language_value.contains("A"))putPetrol_a();
	        			else putPetrol();
	        		 // Expects an object with a "places" array whose items have "name" and
	        		 // "address". A missing key throws JSONException, which the catch below
	        		 // handles, and rows inserted before the throw stay in the table.
	        		 JSONObject jObj = new JSONObject(text);	
	        		 JSONArray places = jObj.getJSONArray("places");
                	 for (int i=0; i<places.length(); i++){
                		 JSONObject c = places.getJSONObject(i);
                		 String name= c.getString("name");
                		 String address= c.getString("address");
                		 // Server places get the generic drawable, null latitude and longitude,
                		 // and tag "F" regardless of language_value. Tapping one therefore opens
                		 // no map.
                		 helper.addPetrol(name, R.drawable.petrol, address, null,
							null, "F");
                	 }
	        	 }
	        	 }
	        	 catch (Exception ex) {
	        		 // Catches any network, JSON or database failure and shows a long toast whose
	        		 // text is an escaped Unicode literal.
	        		 Toast.makeText(getApplicationContext(),
	        		 "\u0645\u0634\u06a9\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0634\u0628\u06a9\u0647!", Toast.LENGTH_LONG).show();
	        		 }
	        	 finally {
	        		 // When reader is still null, close throws NullPointerException, and the empty
	        		 // catch absorbs it.
	        		 try
	        		 {reader.close();}
	        		 catch (Exception ex) {}
	        		 }
	        	
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void result){
	        	try{
	        	// Hides the loading bar and rebuilds the screen from the refreshed table.
	        	// Exceptions during the rebuild are swallowed.
	        	ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
	        	 bar.setVisibility(View.INVISIBLE);
	        	 onCreate(bundle);
	        	 }
	        	catch (Exception e){}
	        }
	           
	        @Override
	        protected void onPreExecute(){
	         super.onPreExecute();
	         // Shows the loading bar before the request starts. onPostExecute hides it again.
	         ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
	         bar.setVisibility(View.VISIBLE);
	        }
		}

}

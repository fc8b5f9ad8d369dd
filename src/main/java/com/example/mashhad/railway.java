/*
 * Shows a searchable list of railway entries from databaseHelper, under a three-tab strip whose
 * other two tabs switch to the airport and payane activities. The "language" preference picks
 * English layouts when it contains "E", and the default layouts with custom typefaces otherwise.
 * The adapter and helper fields are shared state. onCreate builds them, each search keystroke
 * swaps in a new adapter and closes the old cursor, and a row tap asks the helper for that entry's
 * coordinates and opens MapLoader. onDestroy closes whichever cursor the adapter holds last, then
 * the helper.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class railway extends Activity {
	
	/**
	 * Always wraps the cursor currently shown in the list; whoever replaces it closes the old
	 * cursor first, since nothing else does.
	 */
	SimpleCursorAdapter adapter;
	ListView myList;
	int grp_id,second_id;
	int s_id;
	SharedPreferences prefs;
	Boolean login_pref;
	Typeface tf,tf2;
	String language_value;
	/**
	 * Written by the row-click handler; being fields, a lookup that returns no rows leaves the
	 * previous click's values in place.
	 */
	String name,address_str="",lat_str="",lon_str="";
	/**
	 * Empty bundle handed to onCreate when the current tab is tapped.
	 */
	Bundle bundle = new Bundle();
    private databaseHelper helper;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login",false);
		// Defaults to "F"; any value containing "E", such as "EN", selects the English layouts
		// below.
		language_value = prefs.getString("language","F");
		if(language_value.contains("E")) setContentView(R.layout.main_list3_en);
		else setContentView(R.layout.main_list3);		
		tf = Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia.ttf");
		final TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		final EditText search_field = (EditText) this.findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		final ImageView imageView1 = (ImageView) this.findViewById(R.id.imageView1);
		imageView1.setBackgroundResource(R.drawable.cover12);
		final ImageView add = (ImageView) this.findViewById(R.id.add);
		add.setVisibility(View.INVISIBLE);
		final ImageView tab1 = (ImageView) this.findViewById(R.id.tab1);
		tab1.setImageResource(R.drawable.foroodgah_taboff);		
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switching tabs starts the target activity without a transition and finishes this
				// one, so tabs never pile up on the back stack.
				Intent newIntent = new Intent(railway.this, airport.class);
    			startActivity(newIntent);
    			overridePendingTransition(0, 0);
            	finish();
			}
		});		
		final ImageView tab2 = (ImageView) this.findViewById(R.id.tab2);
		tab2.setImageResource(R.drawable.ghatar_tabon);
		tab2.setOnClickListener(new View.OnClickListener(){
			// Re-running onCreate re-inflates the layout and rebuilds every listener and the list.
			public void onClick(View v){onCreate(bundle);}
	    });
		final ImageView tab3 = (ImageView) this.findViewById(R.id.tab3);
		tab3.setImageResource(R.drawable.payane_taboff);
		tab3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent newIntent = new Intent(railway.this, payane.class);
				startActivity(newIntent);
				overridePendingTransition(0, 0);
				finish();}
	    });
		// A re-run from the current tab first closes the list cursor and helper it replaces.
		if (adapter != null) adapter.getCursor().close();
		if (helper != null) helper.close();
		helper = new databaseHelper(this);
		Cursor AllRailway = helper.getRailway(language_value);
		// second_id is bound into the R.id.s_id view so the click handler can read it back from
		// the tapped row.
		final String[] from = new String[] {"name","image","second_id"};
		final int[] to = new int[] {R.id.name,R.id.logo,R.id.s_id};
		if(language_value.contains("E")) adapter = new SimpleCursorAdapter(railway.this,R.layout.main_row_en,AllRailway,from,to);
		else adapter = new SimpleCursorAdapter(railway.this,R.layout.main_row,AllRailway,from,to);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
                // Returning true marks the logo as handled; returning false hands the view to
                // SimpleCursorAdapter's default binding.
                if (view.getId() == R.id.logo) {
                    // AllRailway is the same cursor the adapter is positioned on while binding, so
                    // this reads the current row.
                    String avatar = AllRailway.getString(
                    		AllRailway.getColumnIndex("image"));                	
                    // An empty or blank image name, or one containing a dot, shows the mezon
                    // drawable.
                    if(avatar.trim().length() == 0) ((ImageView) view).setImageResource(R.drawable.mezon);
                    else if(!avatar.contains(".")){
                    	// getIdentifier returns 0 when no drawable has that name, and the default
                    	// binding is then used instead.
                    	int res_id = getResources().getIdentifier(avatar, "drawable", getPackageName());
                    	if(res_id!=0) ((ImageView) view).setImageResource(res_id);
                    	else return false;
                    }
                    else ((ImageView) view).setImageResource(R.drawable.mezon);
                    return true;
                }
                if (view.getId() == R.id.name){
                	// Only non-English rows get the bold typeface; returning false still lets the
                	// adapter set the text.
                	if(!language_value.contains("E")) ((TextView) view).setTypeface(tf);
                	return false;
                }
                return false;
            }
        });
		search_field.addTextChangedListener(new TextWatcher() {
			// Every text change runs a new query and installs a fresh adapter, closing the cursor of
			// the one it replaces. An empty string is passed through to Railway_Search unchanged.
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String search_str = search_field.getText().toString();
				// Each keystroke runs a new query, even for an empty string.
				Cursor search = helper.Railway_Search(search_str,language_value);
				final String[] from = new String[] {"name","image","second_id"};
				final int[] to = new int[] {R.id.name,R.id.logo,R.id.s_id};
				// The old adapter is discarded here, so its cursor must be closed now or it stays
				// open.
				adapter.getCursor().close();
				if(language_value.contains("E")) adapter = new SimpleCursorAdapter(railway.this,R.layout.main_row_en,search,from,to);
				else adapter = new SimpleCursorAdapter(railway.this,R.layout.main_row,search,from,to);
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
		            public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
		                if (view.getId() == R.id.logo) {
		                    String avatar = search.getString(
		                    		search.getColumnIndex("image"));                	
		                    if(avatar.trim().length() == 0) ((ImageView) view).setImageResource(R.drawable.mezon);
		                    else if(!avatar.contains(".")){
		                    	int res_id = getResources().getIdentifier(avatar, "drawable", getPackageName());
		                    	if(res_id!=0) ((ImageView) view).setImageResource(res_id);
		                    	else return false;
		                    }
		                    else ((ImageView) view).setImageResource(R.drawable.mezon);
		                    return true;
		                }
		                // As in the initial list, English names keep the default typeface.
		                if (view.getId() == R.id.name){
		                	if(!language_value.contains("E")) ((TextView) view).setTypeface(tf);
		                	return false;
		                }
		                return false;
		            }
		        });
		    	myList = (ListView) findViewById(android.R.id.list);
		    	// The list is looked up again and given the new adapter on every text change.
		    	myList.setAdapter(adapter);
	    	}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
	    });	
	myList = (ListView) findViewById(android.R.id.list);
    myList.setAdapter(adapter);
    myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			// Parses the hidden second_id text; a non-numeric value would throw
			// NumberFormatException.
			s_id = Integer.parseInt(((TextView)v.findViewById(R.id.s_id)).getText().toString());
			Cursor info_cur = helper.getRailwayInfo(s_id,language_value);
			if(info_cur.moveToFirst()){
				// If several rows match, the last row's values win.
				do{
					address_str = info_cur.getString(info_cur.getColumnIndex("address"));
					lat_str = info_cur.getString(info_cur.getColumnIndex("lat"));
					lon_str = info_cur.getString(info_cur.getColumnIndex("lon"));
				}while(info_cur.moveToNext());
			}
			info_cur.close();
			// Only a non-blank latitude opens the map; longitude is passed without a check.
			if(lat_str!=null && lat_str.trim().length()>0){
    			Intent newIntent = new Intent(railway.this, com.example.mashhad.MapLoader.class);
    			newIntent.putExtra("lat",lat_str);
    			newIntent.putExtra("lon",lon_str);
    			startActivity(newIntent);
    		}
		}        		
    });};
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// After any search, this is the latest search cursor, not the one created in onCreate.
		adapter.getCursor().close();
		helper.close();
	}
}

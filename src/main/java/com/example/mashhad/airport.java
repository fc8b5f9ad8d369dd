/*
 * Shows a searchable list of airports read from the local database and opens a map for the tapped
 * row. onCreate picks English or default layouts from the "language" preference and wires three
 * tab images: the first rebuilds this screen, and the other two switch to the railway and payane
 * screens and finish this one. It then binds a cursor from databaseHelper to the list. Typing in
 * the search field swaps in a new adapter over a search cursor, and each rebuild closes the shared
 * helper and the current adapter's cursor before replacing them. A row tap looks up that row's id
 * again and starts MapLoader when a latitude exists.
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

public class airport extends Activity {
	
	/**
	 * Passed to onCreate when the first tab is tapped; it is empty and carries no saved state.
	 */
	Bundle bundle = new Bundle();
	SharedPreferences prefs;
	String language_value;
	Boolean login_pref;
	
	Typeface tf, tf2;
	
	private databaseHelper helper;
	
	int s_id, grp_id,  second_id;
	String address_str = "", lat_str = "", lon_str = "";
	String name;
	ListView myList ;
	SimpleCursorAdapter adapter;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        login_pref = prefs.getBoolean("login", false);
		// Defaults to "F". Any value containing "E" selects the English layouts and skips the bold
		// Mj_Tunisia font on row names.
		language_value = prefs.getString("language", "F");
		
		if(language_value.contains("E"))
	        setContentView(R.layout.main_list3_en);
		else
			setContentView(R.layout.main_list3);
	      
        tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
        TextView title = (TextView)findViewById(R.id.title);
        title.setTypeface(tf);
      
        final EditText search_field = (EditText) findViewById(R.id.editText1);
        search_field.setTypeface(tf2);
        ImageView cover = (ImageView)findViewById(R.id.imageView1);
        cover.setBackgroundResource(R.drawable.cover12);
        
        ImageView add = (ImageView)findViewById(R.id.add);
        add.setVisibility(View.INVISIBLE);
        
      //Tabs
      	ImageView tab1 = (ImageView)findViewById(R.id.tab1);
      	
      	tab1.setImageResource(R.drawable.foroodgah_tabon);
      	tab1.setOnClickListener(new View.OnClickListener() {        
             public void onClick(View v) {      
             	// Calls onCreate directly, so the content view, tabs, listeners and list are all
             	// built again on the same instance. The closing step further down releases the
             	// previous cursor and helper.
             	onCreate(bundle);
             }
         });
      	ImageView tab2 = (ImageView)findViewById(R.id.tab2);
      	tab2.setImageResource(R.drawable.ghatar_taboff);
      	tab2.setOnClickListener(new View.OnClickListener() {        
            public void onClick(View v) {               	               	    	   
            	Intent intent = new Intent(airport.this, railway.class);
            	
        		startActivity(intent);
        		overridePendingTransition(0, 0);
        		// finish() after a zero-duration transition makes the tab switch replace this
        		// screen instead of stacking a new one on top of it.
        		finish();        	
           }
        });

      	ImageView tab3 = (ImageView)findViewById(R.id.tab3);
      	tab3.setImageResource(R.drawable.payane_taboff);
      	tab3.setOnClickListener(new View.OnClickListener() {        
            public void onClick(View v) {               	               	    	   
            	Intent intent = new Intent(airport.this, payane.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);
        		finish();        	
           }
        });
      	//end of Tabs

		// On a re-run from the first tab, the list cursor and helper built last time are closed
		// before they are replaced.
		if (adapter != null) adapter.getCursor().close();
		if (helper != null) helper.close();
		helper = new databaseHelper(this);		
		final Cursor AllAirport = helper.getAirport(language_value);
        // Columns map by position to the view ids in to: name to R.id.name, image to R.id.logo and
        // second_id to R.id.s_id. The s_id text is what a row click later parses.
        String[] from = new String[] {"name","image","second_id"};
		int[] to = new int[] {R.id.name, R.id.logo, R.id.s_id};
	
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllAirport, from, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllAirport, from, to);
		
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
	        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
	           if(view.getId()==R.id.logo){
	                // Reads from AllAirport rather than the cursor argument. Both are the same
	                // object, which the adapter has already moved to the row being bound.
	                String avatar = AllAirport.getString(AllAirport.getColumnIndex("image"));
	                // An empty image, or a value with a dot, uses the mezon placeholder. A value
	                // without a dot is looked up as a drawable name.
	                if(avatar.trim().length() == 0)
	            		((ImageView) view).setImageResource(R.drawable.mezon);
	            	else if(!avatar.contains("."))
	                {
	            		int id = getResources().getIdentifier(avatar, "drawable", getPackageName());
	            		// When no drawable has that name, returning false leaves
	            		// SimpleCursorAdapter to bind the string in its default way, as a resource
	            		// id or URI.
	            		if(id != 0)
	            			((ImageView) view).setImageResource(id);
	            		else
	            			return false;
	            	}
	            	else
	            		((ImageView) view).setImageResource(R.drawable.mezon);
	                return true;
	           }
	           
		       // Returning false after setting the font lets the adapter still fill in the text
		       // itself. The s_id view also falls through to this default text binding.
		       if(view.getId()==R.id.name){
		    	   if(!language_value.contains("E"))
		    		   ((TextView) view).setTypeface(tf);
		       }
		       return false;
		    }
		  });
	
		search_field.addTextChangedListener(new TextWatcher() {	
			
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
	  		@Override 
	  		public void onTextChanged(CharSequence s, int start, int before, int count) {
		  			// Each change runs a new query and replaces the adapter with one built on the
		  			// matching cursor; the cursor of the adapter it replaces is closed.
		  			String name = search_field.getText().toString();
		  	        
		  			// Example: typing "ma" calls Airport_Search("ma", language_value), and the
		  			// list then shows only that cursor's rows until the next change.
		  			final Cursor search = helper.Airport_Search(name, language_value);
					String[] from = new String[] {"name","image","second_id"};
					int[] to = new int[] {R.id.name,R.id.logo, R.id.s_id};
					
					// Closed before the adapter field is overwritten, because after the
					// reassignment the old cursor is no longer reachable.
					adapter.getCursor().close();
					if(language_value.contains("E"))
						adapter = new SimpleCursorAdapter(airport.this, R.layout.main_row_en, search, from, to);
					else
						adapter = new SimpleCursorAdapter(airport.this, R.layout.main_row, search, from, to);
					
					adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
						@Override
				        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					           if(view.getId()==R.id.logo){
					                String avatar = search.getString(search.getColumnIndex("image"));
					                if(avatar.trim().length() == 0)
					            		((ImageView) view).setImageResource(R.drawable.mezon);
					            	else if(!avatar.contains("."))
					                {
					            		int id = getResources().getIdentifier(avatar, "drawable", getPackageName());
					            		if(id != 0)
					            			((ImageView) view).setImageResource(id);
					            		else
					            			return false;
					            	}
					            	else
					            		((ImageView) view).setImageResource(R.drawable.mezon);
					                return true;
					           }
						        else if(view.getId()==R.id.name && !language_value.contains("E"))
						        	((TextView) view).setTypeface(tf);
						    return false;
					    }
					  });
			
					// Only the adapter changes here; the item click listener set on the ListView
					// below stays in place.
					myList = (ListView) findViewById(android.R.id.list);
					myList.setAdapter(adapter);
	        }
		});
		
		myList = (ListView) findViewById(android.R.id.list);
		myList.setAdapter(adapter);
		
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				
				// The row's s_id TextView holds second_id as text, so "12" becomes 12 and is
				// passed to getAirportInfo. Text that is not a whole number would throw
				// NumberFormatException.
				s_id = Integer.parseInt(((TextView) view.findViewById(R.id.s_id)).getText().toString());
				Cursor info_cur = helper.getAirportInfo(s_id, language_value);
					
				// When the query returns several rows, the last row's values are kept. With no
				// rows, the fields keep the values from an earlier tap or their initial empty
				// strings.
				if(info_cur.moveToFirst())
					do{
						address_str = info_cur.getString(info_cur.getColumnIndex("address"));
						lat_str = info_cur.getString(info_cur.getColumnIndex("lat"));
						lon_str = info_cur.getString(info_cur.getColumnIndex("lon"));
					}while(info_cur.moveToNext());
				info_cur.close();
				
				// Without a non-blank latitude the tap does nothing; the longitude is passed on
				// unchecked.
				if(lat_str!= null && lat_str.trim().length() > 0)
				{
					Intent intent = new Intent(airport.this, MapLoader.class);
				    intent.putExtra("lat", lat_str);
				    intent.putExtra("lon", lon_str);
				    startActivity(intent);
				}
		  }
		});	
	}
}

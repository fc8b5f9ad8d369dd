/*
 * Lists terminal rows from databaseHelper.getPayane in a ListView through a SimpleCursorAdapter,
 * whose ViewBinder turns each row's image name into a drawable. Two tab icons start the airport
 * and railway screens and finish this one, while the third re-runs onCreate. Typing in the search
 * field runs Payane_Search and swaps in a new adapter for each change. A row tap looks up that
 * row's address, lat and lon and opens MapLoader when lat is not blank. The helper and the
 * adapter's cursor are shared by all these paths; every replacement closes the cursor it drops,
 * and onDestroy closes the last one and the helper.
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

public class payane extends Activity {
	
	/**
	 * Owned by this activity and replaced on each onCreate run; the search and click handlers use
	 * whichever helper is current.
	 */
	private databaseHelper helper;
	/**
	 * Always holds the cursor currently on screen; code that replaces the adapter must first close
	 * adapter.getCursor().
	 */
	SimpleCursorAdapter adapter; 
	ListView myList; 
	SharedPreferences prefs;
	Boolean login_pref;
	String name;
	/**
	 * Parsed from the row's s_id cell, which is bound to the second_id column.
	 */
	int s_id;
	int second_id;
	int grp_id;
	Typeface tf,tf2;
	
	String language_value;
	Bundle bundle = new Bundle();
	/**
	 * These three keep the values of the last info row read; a click whose info query returns no
	 * rows leaves the previous values in place.
	 */
	String address_str = "";
	String lat_str = "" ;
	String lon_str = "";
      
	protected void onCreate (Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	  
	    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
	    login_pref = prefs.getBoolean("login", false);
	    
	    language_value = prefs.getString("language","F");
        
	    if(language_value.contains("E"))
        setContentView(R.layout.main_list3_en);
        else
        setContentView(R.layout.main_list3);
	    
	    // The bold face goes on the title and on non-English row names, the regular face on the
	    // search field.
	    tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
	      tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
	   
	      TextView title = (TextView) findViewById(R.id.title);
	      title.setTypeface(tf);
	      
	      final EditText search_field = (EditText) findViewById(R.id.editText1);
	      search_field.setTypeface(tf2);
	      
	      ImageView img= (ImageView) findViewById(R.id.imageView1);
	      img.setBackgroundResource(R.drawable.cover12);
	      
	      ImageView add = (ImageView) findViewById(R.id.add);
		      add.setVisibility(View.INVISIBLE);
		      
	      ImageView tab1 = (ImageView) findViewById(R.id.tab1); 
	      tab1.setImageResource(R.drawable.foroodgah_taboff);
	    
	      tab1.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  
					  Intent intent = new Intent(payane.this, airport.class);
						startActivity(intent);
						// Passing 0,0 turns off the transition animation, and finish removes this
						// screen so the tabs swap in place.
						payane.this.overridePendingTransition(0,0);
						finish();
						}
				  });
	      
	    
	      ImageView tab2 = (ImageView) findViewById(R.id.tab2); 
	      tab2.setImageResource(R.drawable.ghatar_taboff);
	      tab2.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  Intent intent = new Intent(payane.this, railway.class);
						startActivity(intent);
						payane.this.overridePendingTransition(0,0);
						finish();
				 }});
	      
	      ImageView tab3 = (ImageView) findViewById(R.id.tab3); 
	      tab3.setImageResource(R.drawable.payane_tabon);
	      
	      tab3.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  
					  // Re-running onCreate rebuilds the screen, the helper and the full list,
					  // closing the cursor and helper it replaces.
					  onCreate(bundle);
				 }});
		
    	    // A re-run from the current tab first closes the list cursor and helper it replaces.
    	    if (adapter != null) adapter.getCursor().close();
    	    if (helper != null) helper.close();
    	    helper = new databaseHelper(this);
    	    final Cursor AllPayane= helper.getPayane(language_value);
    		//Colocar colunas que vc quer
    		String[] from = new String[] {"name", "image", "second_id"};
    		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id}; 
    		
    		if(language_value.contains("E"))
    	    adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllPayane, from, to);
    		else
    		adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllPayane, from, to);
    		
    		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
    	    {
    	        @Override
    	        public boolean setViewValue(View view, Cursor cursor, int columnIndex)
    	        {
    	            int id = view.getId();
    	            if(id == R.id.logo)
    	            {
    	                //get the image name from the database
    	                String url_path = AllPayane.getString(AllPayane.getColumnIndex("image")); 

    	                 // A blank image name, or a name with a dot, shows the default drawable. A
    	                 // name without a dot is looked up as a drawable, and an unknown name falls
    	                 // back to default binding.
    	                 if(url_path.trim().length()==0){
    	                	 ((ImageView) view).setImageResource(R.drawable.mezon);
    	                 }else{
    	                	 // Example: "" or "logo.png" shows mezon; "logo" shows the drawable
    	                	 // named logo when getIdentifier finds one. When it returns 0, false
    	                	 // hands the view to SimpleCursorAdapter's own image binding.
    	                	 if(!url_path.contains(".")){
		    	                //get the drawable matching the name 
		    	                int res_id = getResources().getIdentifier(url_path, "drawable", getPackageName());
		    	                if(res_id != 0){
		    	                    ((ImageView) view).setImageResource(res_id); 
		    	                }else{
		    	                	return false;
		    	                }
    	                	 }else{
    	                		 ((ImageView) view).setImageResource(R.drawable.mezon);
    	                	 }
    	                 }
    	            }
    	            else
    	            {
    	                if(view.getId() == R.id.name && !language_value.contains("E"))
	                  {
	                  ((TextView) view).setTypeface(tf);}
    	    
    	                return false; //to use default binding method for the rest of views
    	            }

    	            // true tells the adapter the logo view is already set, so its default binding
    	            // is skipped.
    	            return true;
    	        }
    	    });
    		
    		//Search
    	    search_field.addTextChangedListener(new TextWatcher() {



    	        @Override
    	        public void onTextChanged(CharSequence s, int start, int before,int count) {
    	            // Each keystroke runs a new query and builds a new adapter, closing the cursor
    	            // of the one it replaces; an empty field passes an empty string to Payane_Search.
    	            String name = search_field.getText().toString();
    	            // Runs a fresh query on every text change, using the same language value as
    	            // the full list.
    	            final Cursor search= helper.Payane_Search(name, language_value);
    	            //Colocar colunas que vc quer
    	    		String[] from = new String[] {"name", "image", "second_id"};
    	    		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id}; 
    	                   
    	    		
    	    		// The old cursor is closed here because the adapter is replaced, not given a
    	    		// new cursor.
    	    		adapter.getCursor().close();
    	    		if(language_value.contains("E"))
    	    	    adapter = new SimpleCursorAdapter(payane.this, R.layout.main_row_en, search, from, to);
    	    		else
    	    	    adapter = new SimpleCursorAdapter(payane.this, R.layout.main_row, search, from, to);
    	            //save the changed Cursor to the adapter
    	            
    	    		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
    	    	    {
    	    	        @Override
    	    	        public boolean setViewValue(View view, Cursor cursor, int columnIndex)
    	    	        {
    	    	            int id = view.getId();
    	    	            if(id == R.id.logo)
    	    	            {
    	    	                //get the image name from the database
    	    	                String url_path = search.getString(search.getColumnIndex("image")); 

    	    	                 if(url_path.trim().length()==0){
    	    	                	 ((ImageView) view).setImageResource(R.drawable.mezon);
    	    	                 }else{
    	    	                	 if(!url_path.contains(".")){
		    	    	                //get the drawable matching the name 
		    	    	                int res_id = getResources().getIdentifier(url_path, "drawable", getPackageName());
		    	    	                if(res_id != 0){
		    	    	                    ((ImageView) view).setImageResource(res_id); 
		    	    	                }else{
		    	    	                	return false;
		    	    	                }
    	    	                	 }else{
    	    	                		 ((ImageView) view).setImageResource(R.drawable.mezon);
    	    	                	 }
    	    	                 }
    	    	            }
    	    	            else
    	    	            {
    	    	                // As in the full list, the name font is applied only when the language is
    	    	                // not English.
    	    	                if(view.getId() == R.id.name && !language_value.contains("E"))
    	    		            {
    	    		            ((TextView) view).setTypeface(tf);}
    	    	    
    	    	                return false; //to use default binding method for the rest of views
    	    	            }

    	    	            return true;
    	    	        }
    	    	    });
    	            
    	    		
    	    	    
    	            // Setting the new adapter replaces the rows; the item click listener set in
    	            // onCreate stays on this same ListView.
    	            myList = (ListView)findViewById(android.R.id.list);
    	            myList.setAdapter(adapter);
    	        }

    	        @Override
    	        public void afterTextChanged(Editable arg0) {
    	        }

    	        @Override
    	        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    	        } 
    	    });  
    		
    	     //Event click
    		myList = (ListView)findViewById(android.R.id.list);
    		myList.setAdapter(adapter);
    		
    		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View component, int position, long id)
    		{  
    		
    		TextView s_id_tv = (TextView)component.findViewById(R.id.s_id);
    		
    		// The s_id text must parse as an int; anything else throws NumberFormatException.
    		s_id = Integer.parseInt(s_id_tv.getText().toString());
    					
    		Cursor info_cur;
    		info_cur= helper.getPayaneInfo(s_id,language_value);
    		// When several info rows match, the values of the last row are kept.
    		if (info_cur.moveToFirst()){    
    		    do{      
    		    	address_str = info_cur.getString(info_cur.getColumnIndex("address"));
    		    	lat_str = info_cur.getString(info_cur.getColumnIndex("lat"));
    		    	lon_str = info_cur.getString(info_cur.getColumnIndex("lon"));
    		       
    		    }
    		    while(info_cur.moveToNext());
    		}
    		info_cur.close();
    		
    		// Only lat is checked for null and blank; lon is passed on as read.
    		if(lat_str!=null){
    			if(lat_str.trim().length() > 0){
	    			Intent intent = new Intent(payane.this, MapLoader.class);
	    			intent.putExtra("lat",lat_str); 
	    			intent.putExtra("lon",lon_str); 
	    				
		    		    startActivity(intent);
    			}
    		}
    		}
    		});
    	    
    	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    // Closes the cursor of whichever adapter is current, full list or search result, and then
	    // the helper from the latest onCreate run.
	    adapter.getCursor().close();
	    helper.close();
	}
}

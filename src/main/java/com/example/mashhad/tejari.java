/*
 * Shows a searchable list of places kept in a local database for one of three display languages,
 * and opens a detail screen for the row the user taps. On creation the activity reads the language
 * and login flags from default shared preferences, picks English or default layouts, and asks the
 * database helper for a row count. When that count is zero it starts a background task that
 * inserts a fixed set of places for the language and then reruns onCreate to rebuild the list.
 * Each keystroke in the search box replaces the list's cursor and adapter with the result of a new
 * search query. A second background task can post to a server, rebuild the table from the fixed
 * set plus the places in the returned JSON, and rerun onCreate the same way. The helper and the
 * adapter's cursor are shared activity state: each onCreate rerun closes both before reopening
 * them, each search closes the old cursor, and onDestroy closes the last ones.
 */
package com.example.mashhad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As a ListActivity, the list it manages is the view with id android.R.id.list in whichever layout
 * onCreate inflates. Both the initial build and every search install their adapter on that same
 * view.
 */
public class tejari extends ListActivity {

	private static final String TAG = tejari.class.getSimpleName();
    /**
     * Kept as a field so the anonymous listeners and the preference lookup can use the activity as
     * a Context without writing tejari.this.
     */
    final Context context = this;
    /**
     * Opened in onCreate and used by both background tasks from their worker threads as well as by
     * the search listener on the UI thread. When onCreate is rerun it closes the previous instance
     * before creating a new one.
     */
    private databaseHelper helper;
    /**
     * Holds the adapter the list is currently showing. Its cursor is the one that the search
     * listener, a rerun of onCreate and onDestroy close, so it must always be the adapter attached
     * to the list.
     */
    SimpleCursorAdapter adapter;
	ListView myList;
    Boolean login_pref;
    SharedPreferences prefs;
    /**
     * Language code from preferences, defaulting to "F". Every branch tests it with contains and
     * checks "E" before "A", so any value holding an E is treated as English. It also decides
     * which fixed data set is inserted and which rows the helper is asked for.
     */
    String language_value; 
     int image,grp_id,second_id,s_id;
     String name,file_str,img_str;
     int file;
     String lat_str="",lon_str="",address_str="",time="";
     TelephonyManager manager;
     /**
      * Passed to onCreate when the Update task finishes, so that rerun receives a non-null, empty
      * state bundle.
      */
     Bundle bundle=new Bundle();
     /**
      * Bold (tf) and regular (tf2) faces loaded from assets in onCreate. tf is also applied to row
      * names by the view binders for non-English languages.
      */
     Typeface tf,tf2;
     
 
     
 	/**
 	 * Reads the stream line by line and joins the lines, each followed by a newline. A body
 	 * "a\r\nb" comes back as "a\nb\n": line terminators are normalised and a trailing newline is
 	 * always added. An empty stream gives "". The reader and the given stream are both closed
 	 * before returning, so callers must not reuse the stream.
 	 */
 	public String inputStreamToString(InputStream is) throws IOException
 	{
 		String line = "";
 		StringBuffer total = new StringBuffer();
 
 		// Wrap a BufferedReader around the InputStream
 		InputStreamReader inputStreamReader=new InputStreamReader(is); 
 		BufferedReader bufferReader = new BufferedReader(inputStreamReader);
 
 		// Read response until the end
 		while ((line = bufferReader.readLine()) != null) 
 		{
 			total.append(line + "\n");
 		}
 
 		// Close connections
 		inputStreamReader.close();
 		is.close();
 		return total.toString();
 	}
     /**
      * Both background tasks also call onCreate directly after they change the table, so
      * everything here must tolerate a second run on a live activity. The layout is inflated
      * again, listeners are attached to the new views, and the previous cursor and helper are
      * closed further down.
      */
     @Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		
 		// A missing "language" key falls back to "F". That value takes the non-English layout and
 		// the last branch of every language test.
 		prefs = PreferenceManager.getDefaultSharedPreferences(context);
 		login_pref=prefs.getBoolean("login", false);
 		language_value = prefs.getString("language", "F");

 		// English uses its own list and row layouts (main_list_en, main_row_en). "A" and "F" share
 		// the default layouts and differ only in the hint text and in the data that is inserted.
 		if(language_value.contains("E"))
			setContentView(R.layout.main_list_en);
 		else
 			setContentView(R.layout.main_list);
 		 // Both fonts are loaded from the asset folder on every onCreate. createFromAsset throws
 		 // if the file is missing, so these names must match the asset files exactly.
 		 tf=Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia Bd.ttf");
 		 tf2=Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia.ttf");
 		 TextView title=(TextView)findViewById(R.id.title);
 		title.setTypeface(tf);
 		EditText search_field=(EditText)findViewById(R.id.editText1);
 		search_field.setTypeface(tf2);
 		// The hint is chosen with the same E-then-A order used elsewhere, and each text goes
 		// through Farsi.Convert before it is set.
 		if(language_value.contains("E"))
 			search_field.setHint(Farsi.Convert("search by name ..."));
 		else if(language_value.contains("A"))
 			search_field.setHint(Farsi.Convert("البحث بالاسم ..."));
 		else
 			search_field.setHint(Farsi.Convert("جست و جوی نام ..."));
			// The header image is the same drawable for every language.
			ImageView imgView=(ImageView)findViewById(R.id.imageView1);
	    	imgView.setBackgroundResource(R.drawable.cover3);
	    	

	    	ImageView add=(ImageView)findViewById(R.id.add);
	    	// The add button opens add1 with the extra "subject" set to "tejari", the same subject
	    	// string that the Update task posts to the server.
	    	add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(tejari.this, add1.class);
					intent.putExtra("subject","tejari");
					startActivity(intent);					
				
				}
			});

		// Close the list cursor and helper that a rerun of onCreate replaces
		if(adapter!=null)
			adapter.getCursor().close();
		if(helper!=null)
			helper.close();
		// A fresh helper is created on every onCreate. All later queries and the AsyncTaskEx
		// inserts go through this instance.
		helper=new databaseHelper(this);
        // Bazar_cnt returns a cursor whose first column is read as the number of rows for this
        // language. Only a value of exactly zero starts the fill task, so a table that already has
        // some rows is not refilled.
        Cursor bazar_cnt=helper.Bazar_cnt(language_value);
        if(bazar_cnt!=null)
        {
            // moveToFirst must come before getInt. Reading column 0 relies on the count query
            // returning at least one row.
            bazar_cnt.moveToFirst();
            // Fill the table on first use
            if(bazar_cnt.getInt(0)==0)
            	new AsyncTaskEx().execute();

        }
        // The count cursor is closed right away because only that single value was needed.
        bazar_cnt.close();
		// This query runs right after the fill task is started, so on a first run the cursor is
		// built before the background inserts finish and the list can start out empty. The task's
		// onPostExecute reruns onCreate, which queries again and shows the inserted rows. The
		// cursor is declared final because the view binder below reads from it.
		final Cursor AllBazar = helper.getBazar(language_value);
		
		// Columns map in order onto the row views: name to the name text, image to the logo, and
		// second_id to the s_id text view whose content the item click later parses as an integer.
		String[] from = new String[] { "name" , "image" ,"second_id"};
		int[] to = new int[] { R.id.name , R.id.logo, R.id.s_id};

		// Row layout follows the same language rule as the list layout, with identical from/to
		// mappings.
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllBazar, from, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllBazar, from, to);

		// The binder runs once per mapped view for each row. Returning true tells
		// SimpleCursorAdapter the view is already bound. Returning false lets the adapter do its
		// default binding, which sets text on TextViews and an image from the column value on
		// ImageViews.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				
		        if (view.getId() == R.id.logo) {
		           // The logo value is read from AllBazar rather than the cursor argument. Both
		           // are the same cursor object, which the adapter has already moved to the row
		           // being bound.
		           String avatar = AllBazar.getString(AllBazar.getColumnIndex("image"));
		           // The image value has three cases. If it is blank after trim, icon2 is shown. A
		           // value without a dot is looked up as a drawable name. A value with a dot
		           // returns true and leaves the ImageView as it was. For example "" gives icon2
		           // and "x.png" sets nothing.
		           if(avatar.trim().length()==0){
		        	   ((ImageView)view).setImageResource( R.drawable.icon2);
		        	   return true;
		           } else if(!avatar.contains("."))
		           {
			           // getIdentifier returns 0 when no drawable of that name exists in this
			           // package. In that case the code falls through to the final return false,
			           // and the adapter's default image binding handles the raw value.
			           int imageId =getResources().getIdentifier(avatar, "drawable", getPackageName());

			           if(imageId!=0)
			           {
				           ((ImageView)view).setImageResource( imageId);
				           return true;
			           }
				      

		           }else
		        	   return true;
		        }
		   
		        else if (view.getId() == R.id.name && !language_value.contains("E")) {
		       
		           // For non-English languages only the typeface is changed here. Returning false
		           // then lets the adapter fill in the text. English rows keep the row layout's
		           // own typeface.
		           TextView name_tv =(TextView)view;
	 				name_tv.setTypeface(tf);
	 				return false;
		        
		           }
		        // Reached for the s_id view, for English names and for an unresolved logo name, so
		        // all of these use the adapter's default binding.
		        return false;
		  }
		 });

		// Each text change rebuilds the list from a fresh search query. The before and after hooks
		// are empty, so the work happens once per change reported to onTextChanged.
		search_field.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is read again from the field by id rather than from the s argument.
				// Both hold the field's current content.
				EditText search_edit=(EditText)findViewById(R.id.editText1);
 				String search_str = search_edit.getText().toString();


		        // Bazar_Search gets the raw text and the language code, so the search covers only
		        // the current language's rows. The cursor is declared final because the new binder
		        // below captures it.
		        final Cursor search=helper.Bazar_Search(search_str, language_value);
		 		String[] from = new String[] { "name" , "image" ,"second_id"};
				int[] to = new int[] { R.id.name , R.id.logo , R.id.s_id};


				// The old cursor is closed before the new adapter replaces it. Because the adapter
				// field is reassigned, the next change, a rerun of onCreate or onDestroy will
				// close this new search cursor instead.
				adapter.getCursor().close();
				// Same layout choice as in onCreate, so search results look like the full list.
				if(language_value.contains("E"))
					adapter = new SimpleCursorAdapter(tejari.this, R.layout.main_row_en, search, from, to);
				else
					adapter = new SimpleCursorAdapter(tejari.this, R.layout.main_row, search, from, to);

				
				// Same binding rules as the binder in onCreate, but the logo value is read from
				// the search cursor so it follows the rows being shown.
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					
					@Override
					public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
						
				        if (view.getId() == R.id.logo) {

				           String avatar = search.getString(search.getColumnIndex("image"));

				           if(avatar.trim().length()==0){
				        	   ((ImageView)view).setImageResource( R.drawable.icon2);
				        	   return true;
				           } else if(!avatar.contains("."))
				           {
					           // As in onCreate, a zero identifier falls through to the adapter's
					           // default image binding.
					           int imageId =getResources().getIdentifier(avatar, "drawable", getPackageName());

					           if(imageId!=0)
					           {
						           ((ImageView)view).setImageResource( imageId);
						           return true;
					           }
						      

				           }
				           else
				        	   return true;
				        }
				   
				        else if (view.getId() == R.id.name  && !language_value.contains("E")) {
				       
				           TextView name_tv =(TextView)view;
			 				name_tv.setTypeface(tf);
			 				return false;
				        
				           }		 
				  
				        return false;
				  }
				 });		        
				
				// The list view is looked up again on every change and given the new adapter,
				// which replaces the rows shown.
				myList=(ListView)findViewById(android.R.id. list);

				
				myList.setAdapter(adapter);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Initial attach. The search listener later swaps in a new adapter on this same list view.
		myList=(ListView)findViewById(android.R.id. list);

		myList.setAdapter(adapter);
		// The listener is set once per onCreate. Searches change only the adapter, so it stays in
		// effect for search results too.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Name and id are taken from the tapped row's views rather than from the cursor,
                // so they reflect whatever the binder and adapter put there. The cast of getText
                // to String assumes the TextView holds plain String text.
                name=(String)(((TextView) view.findViewById(R.id.name))).getText();
                // The s_id text comes from the second_id column. Integer.parseInt throws
                // NumberFormatException if that text is empty or not a whole number, so every row
                // must carry a numeric second_id. For example "7" gives 7.
                s_id=Integer.parseInt((((TextView) view.findViewById(R.id.s_id))).getText().toString());
               
                // Only the integer id is passed on, and tejariPage receives it under the extra key
                // "s_id".
                Intent intent = new Intent(tejari.this, tejariPage.class);
				intent.putExtra("s_id", s_id);

				startActivity(intent);
             

            }
        });
	}
     /**
      * Starts an analytics activity session for this screen. It is paired with activityStop in
      * onStop, so the two calls must stay in matching lifecycle callbacks.
      */
     @Override
 	protected void onStart() {
 	   super.onStart();
 	   EasyTracker.getInstance(this).activityStart(this);  
 	}

     @Override
 	protected void onStop() {
 	   super.onStop();
 	   EasyTracker.getInstance(this).activityStop(this);  
 	}

     /**
      * Closes the cursor of whichever adapter was installed last, either the full list or the
      * latest search, together with the current helper.
      */
     @Override
 	protected void onDestroy() {
 	   super.onDestroy();
 	   adapter.getCursor().close();
 	   helper.close();
 	}
    
 	/**
 	 * Inserts the fixed set of 32 places for language "F" through addBazar. Each call passes a
 	 * name, a drawable resource, two decimal coordinate strings (empty for a few entries), a raw
 	 * resource id or 0 when there is none, two text strings, an integer code and the language
 	 * letter. The codes run 1–32 but not in call order: 30 and 31 follow 12, and 32 follows 18.
 	 * The same drawable gets the same code in all three language methods, so a code names one
 	 * place across languages.
 	 */
 	public void putBazar(){
    		
    		
    		 helper.addBazar("\u067e\u0631\u0648\u0645\u0627", R.drawable.proma, "36.32547", "59.564416", R.raw.t_proma, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0645\u0647 \u0631\u0648\u0632\u0647 \u0627\u0632 9 \u0627\u0644\u06cc 22:30", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0641\u0631\u062f\u0648\u0633\u06cc\u060c \u0645\u06cc\u062f\u0627\u0646 \u062c\u0627\u0646\u0628\u0627\u0632", 1, "F");
    	     helper.addBazar("\u06a9\u06cc\u0627\u0646 \u0633\u0646\u062a\u0631", R.drawable.kiancenter, "36.338935", "59.5517", R.raw.t_kiancenter, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062c\u0627\u0646\u0628\u0627\u0632\u060c \u062a\u0642\u0627\u0637\u0639 \u0641\u0631\u0627\u0645\u0631\u0632 \u0639\u0628\u0627\u0633\u06cc", 2, "F");
     	     helper.addBazar("\u0627\u0644\u0645\u0627\u0633 \u0634\u0631\u0642", R.drawable.almas, "36.34645", "59.596517", R.raw.t_almas, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 \u0633\u0627\u0639\u062a 9 \u0627\u0644\u06cc 24", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u062e\u06cc\u0627\u0645 \u0634\u0645\u0627\u0644\u06cc\u060c \u0628\u0644\u0648\u0627\u0631 \u0628\u0647\u0627\u0631\u0633\u062a\u0627\u0646", 3, "F");
 		     helper.addBazar("\u0628\u0631\u062c \u0622\u0644\u062a\u0648\u0646", R.drawable.alton, "36.294291", "59.593889", R.raw.t_alton, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u062f\u0627\u0646\u0634\u06af\u0627\u0647\u060c \u0628\u06cc\u0646 \u062f\u0627\u0646\u0634\u06af\u0627\u0647 22 \u0648 23", 4, "F");
 		     helper.addBazar("\u0628\u0631\u062c \u0646\u0648\u0631", R.drawable.noor_tejari, "36.339021", "59.551126", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062c\u0627\u0646\u0628\u0627\u0632\u060c \u062a\u0642\u0627\u0637\u0639 \u0641\u0631\u0627\u0645\u0631\u0632 \u0639\u0628\u0627\u0633\u06cc", 5, "F");
 		     helper.addBazar("\u0632\u06cc\u0633\u062a \u062e\u0627\u0648\u0631", R.drawable.zistkhavar, "36.290052", "59.584689", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: 9 \u0627\u0644\u06cc 13:30 - 16:30 \u0627\u0644\u06cc 22:30", "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u0634\u0631\u06cc\u0639\u062a\u06cc\u060c \u0627\u0648\u0644 \u062e\u06cc\u0627\u0628\u0627\u0646 \u06a9\u0648\u0647\u0633\u0646\u06af\u06cc", 6, "F");
 		     helper.addBazar("\u0648\u0635\u0627\u0644", R.drawable.vesal, "36.345901", "59.598234", R.raw.t_vesal, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 9 \u0627\u0644\u06cc 24", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u062e\u06cc\u0627\u0645 \u0634\u0645\u0627\u0644\u06cc\u060c \u0628\u0644\u0648\u0627\u0631 \u0628\u0647\u0627\u0631\u0633\u062a\u0627\u0646",7, "F");
 		     helper.addBazar("\u062a\u0627\u0628\u0627\u0646", R.drawable.taban, "36.313278", "59.575499", R.raw.t_taban, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0633\u0627\u0632\u0645\u0627\u0646 \u0622\u0628\u060c \u0646\u0628\u0634 \u0634\u0647\u06cc\u062f \u0635\u0627\u062f\u0642\u06cc 19", 8, "F");
 		     helper.addBazar("\u062e\u0648\u0631\u0634\u06cc\u062f", R.drawable.khorshid, "36.297186", "59.569027", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u062d\u0645\u062f\u0622\u0628\u0627\u062f\u060c \u0628\u06cc\u0646 \u0628\u0644\u0648\u0627\u0631 \u0627\u0628\u0648\u0630\u0631 \u063a\u0641\u0627\u0631\u06cc \u0648 \u0628\u0644\u0648\u0627\u0631 \u0631\u0636\u0627", 9, "F");
 		     helper.addBazar("\u0646\u0635\u0631", R.drawable.nasr, "36.303057", "59.600084", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0645\u06cc\u062f\u0627\u0646 \u062a\u0648\u062d\u06cc\u062f", 10, "F");
     		 helper.addBazar("\u0645\u0631\u0648\u0627\u0631\u06cc\u062f \u0634\u0631\u0642", R.drawable.morvarid, "36.339797", "59.58685", R.raw.t_morvarid, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u062e\u06cc\u0627\u0645", 11, "F");
     		 // One of four entries with empty coordinate strings; the others carry codes 14, 23
     		 // and 32. Any code that reads the coordinates must handle empty latitude and
     		 // longitude.
     		 helper.addBazar("\u0634\u0631\u0642 \u0632\u06cc\u0633\u062a", R.drawable.sharghzist, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062d\u0627\u0634\u06cc\u0647 \u06cc \u0645\u06cc\u062f\u0627\u0646 \u0637\u0628\u0631\u0633\u06cc", 12, "F");
    		
     		// Code 30 is inserted here, before code 13, so insertion order and code order differ.
     		helper.addBazar("\u0648\u06cc\u0644\u0627\u0698 \u062a\u0648\u0631\u06cc\u0633\u062a", R.drawable.vilaj, "36.336063", "59.435198", R.raw.t_vilajetoorist, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0627\u0628\u062a\u062f\u0627\u06cc \u062c\u0627\u062f\u0647 \u0637\u0631\u0642\u0628\u0647", 30, "F");
    		helper.addBazar("\u067e\u062f\u06cc\u062f\u0647 \u0634\u0627\u0646\u062f\u06cc\u0632", R.drawable.padide, "36.398507", "59.3101", R.raw.t_padideshandiz, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0634\u0627\u0646\u062f\u06cc\u0632\u060c \u0645\u06cc\u062f\u0627\u0646 \u0627\u0648\u0644\u060c \u0633\u0645\u062a \u0631\u0627\u0633\u062a\u060c \u0634\u0647\u0631 \u0631\u0648\u06cc\u0627\u06cc\u06cc \u067e\u062f\u06cc\u062f\u0647", 31, "F");
    		helper.addBazar("\u0641\u0631\u062f\u0648\u0633\u06cc", R.drawable.ferdosi_tejari, "36.291351", "59.648649", R.raw.t_ferdosi, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0633\u06cc \u0645\u062a\u0631\u06cc \u0637\u0644\u0627\u0628\u060c \u0646\u0628\u0634 \u0645\u06cc\u062f\u0627\u0646 \u0645\u0641\u062a\u062d", 13, "F");
    		helper.addBazar("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0627\u062a\u06a9\u0627", R.drawable.etka, "", "", R.raw.t_etka, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0634\u0639\u0628\u0647 \u0628\u0647\u0627\u0631: \u062a\u0642\u06cc \u0622\u0628\u0627\u062f\u060c \u0627\u0628\u062a\u062f\u0627\u06cc \u062e\u06cc\u0627\u0628\u0627\u0646 \u0628\u0647\u0627\u0631.", 14, "F");
    		helper.addBazar("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u062e\u0627\u0646\u0647 \u0648 \u0622\u0634\u067e\u0632\u062e\u0627\u0646\u0647", R.drawable.khaneh_ashpazkhaneh, "36.309805", "59.555536", R.raw.t_khaneashpazkhane, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u062e\u06cc\u0627\u0645\u060c \u0646\u0628\u0634 \u062e\u06cc\u0627\u0645 11", 15, "F");
     		helper.addBazar("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0641\u0627\u0645\u06cc\u0644\u06cc", R.drawable.family, "36.304816", "59.566211", R.raw.t_famili, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0634\u0639\u0628\u0647 \u0632\u06cc\u0631\u06af\u0630\u0631 \u067e\u0627\u0631\u06a9 \u0645\u0644\u062a: \u0628\u0644\u0648\u0627\u0631 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0632\u06cc\u0631\u06af\u0630\u0631 \u067e\u0627\u0631\u06a9 \u0645\u0644\u062a.", 16, "F");
    		helper.addBazar("\u0645\u0647\u0631\u0627\u0646 \u0645\u0627\u0631\u06a9\u062a", R.drawable.mehran, "36.318039", "59.492686", R.raw.t_mehran, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u067e\u06cc\u0631\u0648\u0632\u06cc\u060c \u0686\u0647\u0627\u0631 \u0631\u0627\u0647 \u067e\u06cc\u0631\u0648\u0632\u06cc\u060c \u0628\u06cc\u0646 \u0647\u0641\u062a \u062a\u06cc\u0631 17 \u0648 19", 17, "F");
     		helper.addBazar("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0631\u0641\u0627\u0647", R.drawable.forushgah_refah, "36.353337", "59.521131", R.raw.t_refah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0634\u0639\u0628\u0647 \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f: \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u0686\u0647\u0627\u0631 \u0631\u0627\u0647 \u0645\u062e\u0627\u0628\u0631\u0627\u062a.",18, "F");
     		helper.addBazar("\u0633\u062a\u0627 \u0633\u0646\u062a\u0631", R.drawable.seta_center, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0628\u0644\u0648\u0627\u0631 \u0648\u0643\u064a\u0644 \u0622\u0628\u0627\u062f\u060c \u0628\u0644\u0648\u0627\u0631 \u0635\u064a\u0627\u062f \u0634\u064a\u0631\u0627\u0632\u064a\u060c \u0645\u064a\u062f\u0627\u0646 \u0635\u064a\u0627\u062f \u0634\u064a\u0631\u0627\u0632\u064a", 32, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u0645\u0631\u06a9\u0632\u06cc", R.drawable.bazar_markazi, "36.297212", "59.606693", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0634\u06cc\u0631\u0627\u0632\u06cc\u060c \u0686\u0647\u0627\u0631 \u0631\u0627\u0647 \u0634\u0647\u062f\u0627", 19, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u062c\u0646\u062a", R.drawable.jenat, "36.291833", "59.599162", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0686\u0647\u0627\u0631 \u0637\u0628\u0642\u0647\u060c \u0627\u0628\u062a\u062f\u0627\u06cc \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc", 20, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u06af\u0648\u0647\u0631\u0634\u0627\u062f", R.drawable.bazar_goharshad, "36.310692", "59.574679", R.raw.t_goharshad, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062d\u0627\u0634\u06cc\u0647 \u0628\u0644\u0648\u0627\u0631 \u0634\u0647\u06cc\u062f \u0635\u0627\u062f\u0642\u06cc", 21, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u0627\u0644\u063a\u062f\u06cc\u0631", R.drawable.ghadir, "36.298077", "59.606178", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0686\u0647\u0627\u0631 \u0631\u0627\u0647 \u0634\u0647\u062f\u0627\u060c \u0646\u0632\u062f\u06cc\u06a9 \u0628\u0627\u0632\u0627\u0631 \u0645\u0631\u06a9\u0632\u06cc", 22, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u062d\u06a9\u06cc\u0645",R.drawable.hakim, "","", R.raw.t_hakim, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc", 23, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u0627\u0645\u06cc\u0646",R.drawable.amin, "36.28381","59.621011", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0646\u0648\u0627\u0628 \u0635\u0641\u0648\u06cc", 24, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u0631\u0636\u0627",R.drawable.bazarreza, "36.283069","59.611452", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0627\u0645\u0627\u0645 \u0631\u0636\u0627", 25, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 \u062e\u06cc\u0627\u0645",R.drawable.bazar_khayam, "36.348584", "59.592767", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u062e\u06cc\u0627\u0645 \u0634\u0645\u0627\u0644\u06cc", 26, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631 17 \u0634\u0647\u0631\u06cc\u0648\u0631",R.drawable.shahrivar, "36.275489","59.615561", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 17 \u0634\u0647\u0631\u06cc\u0648\u0631", 27, "F");
    		helper.addBazar("\u0628\u0627\u0632\u0627\u0631\u0686\u0647 \u0639\u0628\u0627\u0633\u0642\u0644\u06cc \u062e\u0627\u0646",R.drawable.bazar_abas, "36.284879","59.6198849", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u062e\u06cc\u0627\u0628\u0627\u0646 \u0646\u0648\u0627\u0628 \u0635\u0641\u0648\u06cc", 28, "F");
    		helper.addBazar("\u0646\u0645\u0627\u06cc\u0634\u06af\u0627\u0647 \u0628\u06cc\u0646 \u0627\u0644\u0645\u0644\u0644\u06cc",R.drawable.namayeshgah, "36.349915","59.462122",R.raw.t_namayeshgah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0622\u062f\u0631\u0633: \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0644\u0648\u0627\u0631 \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0628\u0644\u0648\u0627\u0631 \u0646\u0645\u0627\u06cc\u0634\u06af\u0627\u0647", 29, "F");


    
 	}

 	/**
 	 * English counterpart of putBazar. It inserts the same places, drawables, coordinates, raw
 	 * resources and codes with language "E", with English names and addresses. The hours argument
 	 * is the same escaped string used in putBazar.
 	 */
 	public void putBazar_en(){
 		
 		
 		 helper.addBazar("Proma", R.drawable.proma, "36.32547", "59.564416", R.raw.t_proma, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0645\u0647 \u0631\u0648\u0632\u0647 \u0627\u0632 9 \u0627\u0644\u06cc 22:30", "Address: Ferdowsi Blvd, Janbaz", 1, "E");
 	     helper.addBazar("Kian Center", R.drawable.kiancenter, "36.338935", "59.5517", R.raw.t_kiancenter, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Janbaz, Cross of Faramarz Abbasi", 2, "E");
  	     helper.addBazar("Almas-e-Shargh", R.drawable.almas, "36.34645", "59.596517", R.raw.t_almas, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 \u0633\u0627\u0639\u062a 9 \u0627\u0644\u06cc 24", "Address: North Khayyam Blvd, Baharestan", 3, "E");
		     helper.addBazar("Alton", R.drawable.alton, "36.294291", "59.593889", R.raw.t_alton, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Daneshgah St., Between 22,23", 4, "E");
		     helper.addBazar("Noor", R.drawable.noor_tejari, "36.339021", "59.551126", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Janbaz, Cross of Faramarz Abbasi", 5, "E");
		     helper.addBazar("Zist Khavar", R.drawable.zistkhavar, "36.290052", "59.584689", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: 9 \u0627\u0644\u06cc 13:30 - 16:30 \u0627\u0644\u06cc 22:30", "Address: Shariati, Koohsangi St.", 6, "E");
		     helper.addBazar("Vesal", R.drawable.vesal, "36.345901", "59.598234", R.raw.t_vesal, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 9 \u0627\u0644\u06cc 24", "Address: North Khayyam Blvd, Baharestan",7, "E");
		     helper.addBazar("Taban", R.drawable.taban, "36.313278", "59.575499", R.raw.t_taban, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Sazman-e-Ab Street, next to the Shahid Sadeghi 19 St.", 8, "E");
		     helper.addBazar("Khorshid", R.drawable.khorshid, "36.297186", "59.569027", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Ahmedabad, between Abouzar Ghaffari St. and Reza St.", 9, "E");
		     helper.addBazar("Nasr", R.drawable.nasr, "36.303057", "59.600084", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Tohid Square", 10, "E");
 		 helper.addBazar("Morvarid-e-Shargh", R.drawable.morvarid, "36.339797", "59.58685", R.raw.t_morvarid, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Khayyam St.", 11, "E");
 		 helper.addBazar("Shargh Zist", R.drawable.sharghzist, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: near the Tabarsi Square", 12, "E");
		
 		helper.addBazar("Vilaj-e-Tourist", R.drawable.vilaj, "36.336063", "59.435198", R.raw.t_vilajetoorist, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Torghabe Road", 30, "E");
		helper.addBazar("Padide Shandiz", R.drawable.padide, "36.398507", "59.3101", R.raw.t_padideshandiz, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Shandiz, the first field, right", 31, "E");
		helper.addBazar("Ferdowsi", R.drawable.ferdosi_tejari, "36.291351", "59.648649",R.raw.t_ferdosi, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: At the end of the Si-Metri-e-Tollab, Corner of the Mofatteh Square", 13, "E");
		helper.addBazar("Etka", R.drawable.etka, "", "", R.raw.t_etka, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Bahar Branch: Taghi Abad, the beginning of Bahar Street.", 14, "E");
		helper.addBazar("Kane-va-Ashpazkhane", R.drawable.khaneh_ashpazkhaneh, "36.309805", "59.555536", R.raw.t_khaneashpazkhane, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Khayyam Blvd, next to the Khayyam 11 St.", 15, "E");
 		helper.addBazar("Family", R.drawable.family, "36.304816", "59.566211", R.raw.t_famili, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Branch Underpass of Park Mellat: Vakil Abad Boulevard, Underpass of Park Mellat.", 16, "E");
		helper.addBazar("Mehran Market", R.drawable.mehran, "36.318039", "59.492686", R.raw.t_mehran, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Piroozi Blvd, Piroozi Crossroads, Between 7-e-Tir 17 and 19 St.", 17, "E");
 		helper.addBazar("Refah Market", R.drawable.forushgah_refah, "36.353337", "59.521131", R.raw.t_refah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Branch Qasim Abad, Qasim Abad, Mokhaberat Crossroads",18, "E");
 		helper.addBazar("Seta Center", R.drawable.seta_center, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Vakil Abad Blvd, Sayyad Shirazi Blvd, Sayyad Shirazi Square", 32, "E");
		helper.addBazar("Bazar Markazi", R.drawable.bazar_markazi, "36.297212", "59.606693", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Shirazi Street, Shohada Square", 19, "E");
		helper.addBazar("Jennat", R.drawable.jenat, "36.291833", "59.599162", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Chahar Tabaghe Street, Imam Khomeini St.", 20, "E");
		helper.addBazar("Goharshad", R.drawable.bazar_goharshad, "36.310692", "59.574679", R.raw.t_goharshad, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: next to the Shahid Sadeghi Blvd", 21, "E");
		helper.addBazar("Bazar Alghadir", R.drawable.ghadir, "36.298077", "59.606178", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Shohada Square, near the Markazi Market", 22, "E");
		helper.addBazar("Bazar Hakim",R.drawable.hakim, "","", R.raw.t_hakim, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Imam Khomeini St.", 23, "E");
		helper.addBazar("Bazar Amin",R.drawable.amin, "36.28381","59.621011", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Nawab Safavi", 24, "E");
		helper.addBazar("Bazar Reza",R.drawable.bazarreza, "36.283069","59.611452", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Imam Reza Street", 25, "E");
		helper.addBazar("Bazar khayyam",R.drawable.bazar_khayam, "36.348584", "59.592767", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: end of the North Khayyam Blvd", 26, "E");
		helper.addBazar("Bazar 17-Shahrivar",R.drawable.shahrivar, "36.275489","59.615561", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: 17 Shahrivar Street", 27, "E");
		helper.addBazar("Bazar Abbasgholikhan",R.drawable.bazar_abas, "36.284879","59.6198849", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: Nawab Safavi", 28, "E");
		helper.addBazar("International Exhibition",R.drawable.namayeshgah, "36.349915","59.462122",R.raw.t_namayeshgah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "Address: end of the Vakil Abad Blvd, Namayeshgah Blvd", 29, "E");


 
	}
    
 	/**
 	 * Third data set, with language "A". Drawables, coordinates, raw resources, codes and hours
 	 * strings match putBazar; only the name and address strings change, and some names are the
 	 * same as in putBazar.
 	 */
 	public void putBazar_a(){
 		
 		
		 helper.addBazar("\u0628\u0631\u0648\u0645\u0627", R.drawable.proma, "36.32547", "59.564416", R.raw.t_proma, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0645\u0647 \u0631\u0648\u0632\u0647 \u0627\u0632 9 \u0627\u0644\u06cc 22:30", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0641\u0631\u062f\u0648\u0633\u064a\u060c \u0633\u0627\u062d\u0629 \u0627\u0644\u062c\u0627\u0646\u0628\u0627\u0632", 1, "A");
	     helper.addBazar("\u06a9\u06cc\u0627\u0646 \u0633\u0646\u062a\u0631", R.drawable.kiancenter, "36.338935", "59.5517", R.raw.t_kiancenter, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u0646\u0628\u0627\u0632\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0641\u0631\u0627\u0645\u0631\u0632 \u0627\u0644\u0639\u0628\u0627\u0633\u06cc", 2, "A");
 	     helper.addBazar("\u0627\u0644\u0645\u0627\u0633 \u0634\u0631\u0642", R.drawable.almas, "36.34645", "59.596517", R.raw.t_almas, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 \u0633\u0627\u0639\u062a 9 \u0627\u0644\u06cc 24", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062e\u06cc\u0627\u0645 \u0627\u0644\u0634\u0645\u0627\u0644\u064a\u0629\u060c \u0628\u0647\u0627\u0631\u0633\u062a\u0627\u0646", 3, "A");
		     helper.addBazar("\u0622\u0644\u062a\u0648\u0646", R.drawable.alton, "36.294291", "59.593889", R.raw.t_alton, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u062f\u0627\u0646\u0634\u06a9\u0627\u0647\u060c \u0628\u06cc\u0646 \u0627\u0644\u062f\u0627\u0646\u0634\u06a9\u0627\u0647 22 \u0648 23", 4, "A");
		     helper.addBazar("\u0646\u0648\u0631", R.drawable.noor_tejari, "36.339021", "59.551126", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u0646\u0628\u0627\u0632\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0641\u0631\u0627\u0645\u0631\u0632 \u0627\u0644\u0639\u0628\u0627\u0633\u06cc", 5, "A");
		     helper.addBazar("\u0632\u06cc\u0633\u062a \u062e\u0627\u0648\u0631", R.drawable.zistkhavar, "36.290052", "59.584689", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: 9 \u0627\u0644\u06cc 13:30 - 16:30 \u0627\u0644\u06cc 22:30", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0634\u0631\u06cc\u0639\u062a\u06cc\u060c \u0627\u0648\u0644 \u0634\u0627\u0631\u0639 \u0627\u0644\u06a9\u0648\u0647\u0633\u0646\u06a9\u06cc", 6, "A");
		     helper.addBazar("\u0648\u0635\u0627\u0644", R.drawable.vesal, "36.345901", "59.598234", R.raw.t_vesal, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc: \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 9 \u0627\u0644\u06cc 24", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062e\u06cc\u0627\u0645 \u0627\u0644\u0634\u0645\u0627\u0644\u064a\u0629\u060c \u0628\u0647\u0627\u0631\u0633\u062a\u0627\u0646",7, "A");
		     helper.addBazar("\u062a\u0627\u0628\u0627\u0646", R.drawable.taban, "36.313278", "59.575499", R.raw.t_taban, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u0632\u0645\u0627\u0646 \u0622\u0628\u060c \u0628\u062c\u0627\u0646\u0628 \u0634\u0627\u0631\u0639 \u0627\u0644\u0634\u0647\u06cc\u062f \u0635\u0627\u062f\u0642\u06cc 19", 8, "A");
		     helper.addBazar("\u062e\u0648\u0631\u0634\u06cc\u062f", R.drawable.khorshid, "36.297186", "59.569027", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0623\u062d\u0645\u062f \u0622\u0628\u0627\u062f\u060c \u0628\u064a\u0646 \u0634\u0627\u0631\u0639 \u0623\u0628\u0648\u0630\u0631 \u0627\u0644\u063a\u0641\u0627\u0631\u064a \u0648 \u0634\u0627\u0631\u0639 \u0627\u0644\u0631\u0636\u0627 ", 9, "A");
		     helper.addBazar("\u0646\u0635\u0631", R.drawable.nasr, "36.303057", "59.600084", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0629 \u0627\u0644\u062a\u0648\u062d\u06cc\u062f", 10, "A");
 		 helper.addBazar("\u0645\u0631\u0648\u0627\u0631\u06cc\u062f \u0634\u0631\u0642", R.drawable.morvarid, "36.339797", "59.58685", R.raw.t_morvarid, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062e\u06cc\u0627\u0645", 11, "A");
 		 helper.addBazar("\u0634\u0631\u0642 \u0632\u06cc\u0633\u062a", R.drawable.sharghzist, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0628\u062c\u0627\u0646\u0628 \u0633\u0627\u062d\u0629 \u0627\u0644\u0637\u0628\u0631\u0633\u06cc", 12, "A");
		
 		helper.addBazar("\u0648\u06cc\u0644\u0627\u062c \u062a\u0648\u0631\u06cc\u0633\u062a", R.drawable.vilaj, "36.336063", "59.435198", R.raw.t_vilajetoorist, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u0637\u0631\u0642\u0628\u0647", 30, "A");
		helper.addBazar("\u0628\u062f\u06cc\u062f\u0647 \u0634\u0627\u0646\u062f\u06cc\u0632", R.drawable.padide, "36.398507", "59.3101", R.raw.t_padideshandiz, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0646\u062f\u06cc\u0632\u060c \u0645\u06cc\u062f\u0627\u0646 \u0627\u0644\u0627\u0648\u0644", 31, "A");
		helper.addBazar("\u0641\u0631\u062f\u0648\u0633\u06cc", R.drawable.ferdosi_tejari, "36.291351", "59.648649",R.raw.t_ferdosi, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u064a \u0646\u0647\u0627\u064a\u0629 \u0633\u06cc \u0645\u062a\u0631\u06cc \u0627\u0644\u0637\u0644\u0627\u0628\u060c \u0631\u0643\u0646 \u0633\u0627\u062d\u0629 \u0627\u0644\u0645\u0641\u062a\u062d", 13, "A");
		helper.addBazar("\u0627\u062a\u06a9\u0627", R.drawable.etka, "", "", R.raw.t_etka, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u0631\u0639 \u0627\u0644\u0628\u0647\u0627\u0631: \u062a\u0642\u064a \u0623\u0628\u0627\u062f\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0628\u0647\u0627\u0631.", 14, "A");
		helper.addBazar("\u062e\u0627\u0646\u0647 \u0648 \u0622\u0634\u0628\u0632\u062e\u0627\u0646\u0647", R.drawable.khaneh_ashpazkhaneh, "36.309805", "59.555536", R.raw.t_khaneashpazkhane, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062e\u06cc\u0627\u0645\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u062e\u06cc\u0627\u0645 11", 15, "A");
 		helper.addBazar("\u0641\u0627\u0645\u06cc\u0644\u06cc", R.drawable.family, "36.304816", "59.566211", R.raw.t_famili, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u0631\u0639 \u0646\u0641\u0642 \u0628\u0627\u0631\u0643 \u0645\u0644\u062a: \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f\u060c \u0646\u0641\u0642 \u0628\u0627\u0631\u0643.", 16, "A");
		helper.addBazar("\u0645\u0647\u0631\u0627\u0646 \u0645\u0627\u0631\u06a9\u062a", R.drawable.mehran, "36.318039", "59.492686", R.raw.t_mehran, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0628\u06cc\u0631\u0648\u0632\u06cc\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0628\u06cc\u0631\u0648\u0632\u06cc\u060c \u0628\u06cc\u0646 \u0634\u0627\u0631\u0639 \u0647\u0641\u062a \u062a\u06cc\u0631 17 \u0648 19", 17, "A");
 		helper.addBazar("\u0645\u062a\u062c\u0631 \u0627\u0644\u0631\u0641\u0627\u0647", R.drawable.forushgah_refah, "36.353337", "59.521131", R.raw.t_refah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u0631\u0639 \u0627\u0644\u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f: \u0627\u0644\u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0645\u062e\u0627\u0628\u0631\u0627\u062a.",18, "A");
 		helper.addBazar("\u0633\u062a\u0627 \u0633\u0646\u062a\u0631", R.drawable.seta_center, "", "", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0648\u0643\u064a\u0644 \u0622\u0628\u0627\u062f\u060c \u0627\u0644\u0635\u064a\u0627\u062f \u0634\u064a\u0631\u0627\u0632\u064a\u060c \u0633\u0627\u062d\u0629 \u0627\u0644\u0635\u064a\u0627\u062f \u0634\u064a\u0631\u0627\u0632\u064a", 32, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u0645\u0631\u06a9\u0632\u06cc", R.drawable.bazar_markazi, "36.297212", "59.606693", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0634\u06cc\u0631\u0627\u0632\u06cc\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0634\u0647\u062f\u0627", 19, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u062c\u0646\u062a", R.drawable.jenat, "36.291833", "59.599162", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u062c\u0647\u0627\u0631 \u0637\u0628\u0642\u0647\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc", 20, "A");
		helper.addBazar("\u06a9\u0648\u0647\u0631\u0634\u0627\u062f", R.drawable.bazar_goharshad, "36.310692", "59.574679", R.raw.t_goharshad, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0628\u062c\u0627\u0646\u0628  \u0634\u0627\u0631\u0639 \u0627\u0644\u0634\u0647\u06cc\u062f \u0635\u0627\u062f\u0642\u06cc", 21, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u063a\u062f\u06cc\u0631", R.drawable.ghadir, "36.298077", "59.606178", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u0634\u0647\u062f\u0627\u060c \u062d\u0648\u0644 \u0627\u0644\u0633\u0648\u0642 \u0627\u0644\u0645\u0631\u06a9\u0632\u06cc", 22, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u062d\u06a9\u06cc\u0645",R.drawable.hakim, "","", R.raw.t_hakim, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u062e\u0645\u06cc\u0646\u06cc", 23, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u0627\u0645\u06cc\u0646",R.drawable.amin, "36.28381","59.621011", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0646\u0648\u0627\u0628 \u0635\u0641\u0648\u06cc", 24, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u0631\u0636\u0627",R.drawable.bazarreza, "36.283069","59.611452", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u0631\u0636\u0627", 25, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u062e\u06cc\u0627\u0645",R.drawable.bazar_khayam, "36.348584", "59.592767", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u06cc \u0646\u0647\u0627\u064a\u0629 \u0627\u0644\u062e\u06cc\u0627\u0645 \u0627\u0644\u0634\u0645\u0627\u0644\u06cc\u0647", 26, "A");
		helper.addBazar("\u0633\u0648\u0642 17 \u0634\u0647\u0631\u06cc\u0648\u0631",R.drawable.shahrivar, "36.275489","59.615561", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 17 \u0634\u0647\u0631\u06cc\u0648\u0631", 27, "A");
		helper.addBazar("\u0633\u0648\u0642 \u0627\u0644\u0639\u0628\u0627\u0633\u0642\u0644\u06cc \u062e\u0627\u0646",R.drawable.bazar_abas, "36.284879","59.6198849", 0, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0646\u0648\u0627\u0628 \u0635\u0641\u0648\u06cc", 28, "A");
		helper.addBazar("\u0627\u0644\u0645\u0639\u0631\u0636 \u0627\u0644\u062f\u0648\u0644\u064a",R.drawable.namayeshgah, "36.349915","59.462122",R.raw.t_namayeshgah, "\u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc:", "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0641\u06cc \u0646\u0647\u0627\u064a\u0629 \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f\u060c \u0627\u0644\u062c\u0627\u062f\u0629 \u0646\u0645\u0627\u06cc\u0634\u06a9\u0627\u0647", 29, "A");


 
	}
 	/**
 	 * Fills the table for the current language off the UI thread and shows the progress bar while
 	 * it runs. onCreate starts it only when the count query reports zero rows.
 	 */
 	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
	        // Same E-then-A-else order as the rest of the class, so the inserted set always
	        // matches the language that the list will query.
	        if(language_value.contains("E"))
	       		 putBazar_en();
	       	 else if(language_value.contains("A"))
	       		 putBazar_a();
	       	 else
	        	 putBazar();
				return null;
		}

        /**
         * Runs on the UI thread after the inserts. Rerunning onCreate rebuilds the list from the
         * filled table, and because the count is no longer zero that rerun does not start this
         * task again. Any exception here, including a missing progress bar view, is caught and
         * ignored without a message.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            try {
            	((ProgressBar) findViewById(R.id.loading)).setVisibility(View.INVISIBLE);
            // An empty bundle is passed as the saved state for the rerun.
            Bundle tempBundle=new Bundle();
            tejari.this.onCreate(tempBundle);
            } catch (final Exception ex) {
            }
        }

		/**
		 * Runs on the UI thread before doInBackground, so the progress bar is visible for the
		 * whole insert.
		 */
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			((ProgressBar) findViewById(R.id.loading)).setVisibility(View.VISIBLE);

		}
	}
 	/**
 	 * Refreshes the table from a server. It posts the subject, and unless the reply holds a marker
 	 * string it calls deleteAllBazars, reinserts the fixed set for the current language and then
 	 * adds each place from the JSON reply. The progress bar is shown for the duration, and
 	 * onCreate is rerun afterwards.
 	 */
 	private class Update extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			
    		// First code for server places. The fixed sets use 1–32, so server entries start above
    		// them: the first JSON place gets 35, the second 36, and so on.
    		int c_code=35;
			// Declared outside the try so the finally block can close it. It stays null if the
			// request fails before the response is opened; the close call then throws, and that
			// exception is swallowed.
			BufferedReader reader = null;
			// Send data 
			try
			{

				// Defined URL  where to send data
				URL url = new URL("http://places.example/app_php/updatePlaces.php");
				String subject="tejari";
				// Form-encoded body "subject=tejari", with both the name and the value URL-encoded
				// as UTF-8.
				String data  = URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(subject), "UTF-8");

				// Send POST data request

				URLConnection conn = url.openConnection(); 
				// setDoOutput makes the connection send a request body, which for HTTP turns the
				// request into a POST.
				conn.setDoOutput(true); 
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream()); 
				wr.write( data ); 
				// flush pushes the body out before the response stream is opened.
				wr.flush(); 

				// Read Server Response
				reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));

				// The whole reply is collected, with a newline after each line, before any
				// parsing.
				StringBuilder sb = new StringBuilder();
				String line = "";

				while((line = reader.readLine()) != null)
				{
					// Append server response in string
					sb.append(line + "\n");
				}

				String text = sb.toString();
				// A reply that contains the literal marker "<>?!()" skips the rebuild entirely and
				// leaves the table untouched.
				if(!text.contains("<>?!()"))
				{
					// A new helper is created for the rebuild and replaces the field, so the rerun
					// of onCreate afterwards closes this one.
					helper = new databaseHelper(tejari.this);
					// The fixed set is reinserted before the JSON is parsed. A reply that fails to
					// parse therefore still leaves the fixed set in the table, followed by the
					// error toast.
					helper.deleteAllBazars();
					 if(language_value.contains("E"))
				       		 putBazar_en();
				       	 else if(language_value.contains("A"))
				       		 putBazar_a();
				       	 else
				        	 putBazar();
					//convert text to JSON
					JSONObject json = new JSONObject(text);
					// The reply must be a JSON object with a "places" array. A missing key throws
					// JSONException, which the catch block turns into the toast.
					JSONArray places = json.getJSONArray("places");

					for (int i = 0; i < places.length(); i++) {
						
						// Each element needs string "name" and "address" fields. getString throws
						// if either is missing, which ends the loop and keeps the places added so
						// far.
						JSONObject c = places.getJSONObject(i);
						
						String	name = c.getString("name");
						String address = c.getString("address");
 
						// Server places get the generic icon2 drawable, null coordinates, raw id 0
						// and null hours. They are always stored with language "F", whatever
						// language_value is.
						helper.addBazar(name, R.drawable.icon2, null,  null, 0, null, address, c_code, "F");
						c_code+=1;
						}
				}
     			
			} catch(Exception e) {
				// Any failure in the request, the parsing or the inserts ends here with a long
				// toast.
				Toast.makeText(getApplicationContext(), "\u0645\u0634\u06a9\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0634\u0628\u06a9\u0647!", Toast.LENGTH_LONG).show();
				
			} finally {
				try {
					reader.close();
				} catch(Exception ex) {
				}
			}
            return null;
		}

        /**
         * Hides the progress bar and reruns onCreate with the bundle field, so the list is rebuilt
         * from the refreshed table. Exceptions are ignored as in AsyncTaskEx.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            try {
            	((ProgressBar) findViewById(R.id.loading)).setVisibility(View.INVISIBLE);
            tejari.this.onCreate(bundle);
            } catch (final Exception ex) {
            }
        }

		/**
		 * Shows the progress bar on the UI thread before the network work starts.
		 */
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			((ProgressBar) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
	    	
		}

	}

}

/*
 * Shows the rows that an advanced search returns from the local database and opens a detail page
 * for the row the user taps. onCreate gets the search command from the intent and runs
 * databaseHelper.advance_search with it and the language. It binds the cursor's name, star, image
 * and second_id columns into list rows through a SimpleCursorAdapter whose view binder draws
 * logos, star strings and fonts. The cursor stays open while the list shows it, and onDestroy
 * closes it and the helper in that order.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class adv_search_results extends Activity {
	
	String name;
	int s_id;
	String command;
	Typeface tf;
	Typeface tf2;
	/**
	 * Kept as a field so onDestroy can close it after the cursor.
	 */
	private databaseHelper helper;
	SimpleCursorAdapter adapter;
	Boolean login_pref;
	SharedPreferences prefs;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    login_pref=prefs.getBoolean("login", false);
	    String language_value=prefs.getString("language", "F");
	    
	    TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Same layout choice as the other forms: tablet variant for devices without a phone radio
		// or with isTablet set, English variant when the language contains E.
		if (telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet)) {
		    if(language_value.contains("E"))
		    	setContentView(R.layout.adv_search_results_en_tab);
		    else
		    	setContentView(R.layout.adv_search_results_tab);
		} else {
		    if(language_value.contains("E"))
		    	setContentView(R.layout.adv_search_results_en);
		    else
		    	setContentView(R.layout.adv_search_results);
		}
	  
		// The bold face is used for the title and for row names in the non-English layouts; tf2 is
		// loaded here as well.
		tf=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		
		TextView title= (TextView) findViewById(R.id.title);
	    title.setTypeface(tf);
	    
	    Bundle extras = getIntent().getExtras();
		// The launching intent must supply "command"; a missing bundle or key throws here before
		// any query runs.
		command = extras.getString("command").toString();
		
		helper=new databaseHelper(adv_search_results.this);
		// The adapter owns this cursor from here on, so it must not be closed until onDestroy.
		final Cursor search_results=helper.advance_search(command,language_value);
		// Column and view arrays are matched by position: second_id lands in the s_id text view,
		// which the click handler reads back.
		String[] from = { "name","star",	"image","second_id"};
		int[] to = {R.id.name, R.id.star,R.id.logo,R.id.s_id};	
		
		//setup listadapter
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.hotel_row_en, search_results, from, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.hotel_row, search_results, from, to);
		
		// Returning true tells the adapter the view is done; returning false makes it apply its
		// default binding for that column.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
	    {
	            public boolean setViewValue(View view, Cursor cursor, int columnIndex)
	            {
	            boolean bound=false;
	            int logo_id = 0;
	         
	                // An empty image gets the default icon. A name without a dot is looked up as a
	                // drawable, and an unknown name returns false so the adapter binds it itself.
	                // A name containing a dot also gets the default icon.
	                if(view.getId() == R.id.logo){
	                	// The adapter has already moved search_results to the row being bound, so
	                	// reading the captured cursor gives that row's value.
	                	String image_str = search_results.getString(search_results.getColumnIndex("image"));
	                	if(image_str.trim().length()==0)
	                	{
	                		((ImageView)view).setImageResource(R.drawable.hotel_icon);
	                    	bound=true;	
	                	}
	                	else if(!image_str.contains("."))
	               	{	      
	                		logo_id=getResources().getIdentifier(image_str, "drawable", getPackageName());
	                		if(logo_id!=0)
	                		{
	                			((ImageView)view).setImageResource(logo_id);
	                			bound=true;
	                		}
	                	}
	                	else
	                	{
	                		((ImageView)view).setImageResource(R.drawable.hotel_icon);
	                		bound=true;
	                	}
	                	
	                 }
	                
	                else if(view.getId() == R.id.name){
	                	// The name branch only sets the typeface and returns false, so the adapter
	                	// still fills in the text.
	                	if(!language_value.contains("E"))
	                		((TextView) view).setTypeface(tf);
	                }
	                
	                else if(view.getId() == R.id.star){
	                	// The count becomes that many asterisks: 3 gives "***", while 0 or a
	                	// negative count gives an empty string. Returning true keeps the raw
	                	// number from being shown.
	                	int star_cnt=search_results.getInt(search_results.getColumnIndex("star"));
	                	String star="";
	                	for(int i=0;i<star_cnt;i++)
	                		star="*"+star;
	                	((TextView) view).setText(star);
	                	return true;
	                }	                
	                return bound;
	            }
	    });
		ListView myList=(ListView)findViewById(android.R.id.list);
		myList.setAdapter(adapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {

				name=(String)((TextView)view.findViewById(R.id.name)).getText();
				// The id comes from the row's s_id text; text that is not an integer makes
				// parseInt throw.
				s_id = Integer.parseInt(((TextView)view.findViewById(R.id.s_id)).getText().toString());
				Intent intent = new Intent(adv_search_results.this, hotelPage.class);
		 	    intent.putExtra("s_id", s_id);
		 	    startActivity(intent);
			}
		});
		   
	  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the helper that produced it.
		adapter.getCursor().close();
		helper.close();
	}


	
}

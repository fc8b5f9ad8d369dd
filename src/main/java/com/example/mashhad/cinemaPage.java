/*
 * Shows the detail page for one cinema whose id arrives as the "s_id" intent extra. onCreate reads
 * that cinema's name, address, coordinates, salon text and two ids from databaseHelper into
 * fields, then fills the text views. It then wires three image buttons: gallery only shows a
 * toast, comments opens the comments screen with the two ids, and map opens MapLoader with the
 * coordinates when a latitude is present.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class cinemaPage extends Activity {

	SharedPreferences prefs;
	String code_pref, avatar_pref, uname_pref, language_value;
	Boolean login_pref;
	
	Bundle bundle = new Bundle();
	private databaseHelper helper;
	Typeface tf, tf2, tf3;
	
	String name_str = "", address_str = "", desc_str="", lat_str = "", lon_str = "", salon_str = "";
	int s_id, grp_id,  second_id;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.cinema_page);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        login_pref = prefs.getBoolean("login", false);
		code_pref = prefs.getString("code", "");
		language_value = prefs.getString("language", "F");
      
        tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
        TextView title = (TextView)findViewById(R.id.title);
        title.setTypeface(tf);
		
      	// A missing extra gives 0, which is passed to the query as is.
      	s_id = getIntent().getIntExtra("s_id", 0);
      	
      	helper = new databaseHelper(cinemaPage.this);
		final Cursor cinema_cur = helper.getCinemasInfo(s_id, language_value);
      	
		// If several rows match, the last row's values are kept. With no rows, the text views keep
		// their layout text and the fields stay empty or zero.
		if(cinema_cur.moveToFirst())
		{
			do{
				name_str = cinema_cur.getString(cinema_cur.getColumnIndex("name"));
				address_str = cinema_cur.getString(cinema_cur.getColumnIndex("address"));
				lat_str = cinema_cur.getString(cinema_cur.getColumnIndex("lat"));
				lon_str = cinema_cur.getString(cinema_cur.getColumnIndex("lon"));
				salon_str = cinema_cur.getString(cinema_cur.getColumnIndex("salon"));				
				grp_id = cinema_cur.getInt(cinema_cur.getColumnIndex("grp_id"));
				second_id = cinema_cur.getInt(cinema_cur.getColumnIndex("second_id"));
			}while(cinema_cur.moveToNext());
		
			TextView name = (TextView)findViewById(R.id.name);
			name.setText(name_str);
			if(!language_value.contains("E"))
				name.setTypeface(tf);
			
			TextView txt1 = (TextView)findViewById(R.id.txt1);
			if(!language_value.contains("E"))
				txt1.setTypeface(tf3);
			
			TextView address = (TextView)findViewById(R.id.address);
			// Drops everything up to and including the first space, so "Address: Imam St" becomes
			// "Imam St". With no space, indexOf gives -1, so the start index is 0 and the whole
			// string is kept.
			address_str = address_str.substring(address_str.indexOf(" ")+1);
			address.setText(address_str);
			if(!language_value.contains("E"))
				address.setTypeface(tf3);
			
			TextView salon = (TextView)findViewById(R.id.salon);
			salon.setText(salon_str);
			if(!language_value.contains("E"))
				salon.setTypeface(tf3);
		}
		
		cinema_cur.close();
        
        ImageView gallery = (ImageView)findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {        
          public void onClick(View v) {
					
			Toast.makeText(getApplicationContext(),"تصویری موجود نیست." ,Toast.LENGTH_LONG).show();
         }
        });
		
		ImageView comments = (ImageView)findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener() {        
            public void onClick(View v) {
            	Intent intent = new Intent(cinemaPage.this, comments.class);
            	// second_id is sent as "scode" and grp_id as "fcode"; both are 0 when no row was
            	// found.
            	intent.putExtra("scode", second_id);
            	intent.putExtra("fcode", grp_id);
				startActivity(intent);
           }
        });
		
		ImageView map = (ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {        
            public void onClick(View v) {
				// A blank or null latitude means the tap does nothing.
				if(lat_str!= null && lat_str.trim().length() > 0)
				{
					Intent intent = new Intent(cinemaPage.this, MapLoader.class);
				    intent.putExtra("lat", lat_str);
				    intent.putExtra("lon", lon_str);
				    startActivity(intent);
				}
            }
        });
		
	}
}

/*
 * An activity that shows one hospital's record, loaded from the local database by the "s_id"
 * intent extra and the language preference. onCreate copies the record's columns into fields,
 * fills the text views and closes the cursor. The image listeners read those fields only when
 * clicked. They open the comments screen with two ids, open the map screen with the coordinates,
 * or start a view action on the phone value. The gallery button only shows a fixed toast.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class hospitalPage extends Activity {
	
	Bundle bundle = new Bundle();
	private databaseHelper helper;
	SharedPreferences prefs;
	Boolean login_pref;
	String code_pref;
	String avatar_pref;
	String uname_pref;
	String language_value;
	int s_id;
	/**
	 * These start as "" so the listeners see empty text when no row loads. Cursor.getString can
	 * still store null here when a column is NULL.
	 */
	String name_str = "";
	String address_str = "";
	String desc_str = "";
	String lat_str = "";
	String lon_str = "";
	String phone_str = "";
	String dependency_str = "";
	Typeface tf, tf2, tf3;
	int grp_id, second_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_page);
		
		// Get the values from default preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		code_pref = prefs.getString("code", "");
		language_value = prefs.getString("language", "F");
		
		tf = Typeface.createFromAsset(this.getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/Mj_Tunisia.ttf");
		tf3 = Typeface.createFromAsset(this.getAssets(), "fonts/BYEKAN.TTF");
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);

		// s_id is 0 when the caller sent no extra.
		s_id = getIntent().getIntExtra("s_id", 0);
		
		// Create the DB helper
    	helper = new databaseHelper(this);
    	
    	// Get hospital info from DB
    	Cursor hospital_cur = helper.getHospitalsInfo(s_id, language_value);
		
		// Each row overwrites the fields, so the last row wins. With no rows the views keep their
		// layout text, the strings stay "" and the ids stay 0.
		if (hospital_cur.moveToFirst()) {
            do {
            	
            	// Store values
            	name_str = hospital_cur.getString(hospital_cur.getColumnIndex("name"));
            	address_str = hospital_cur.getString(hospital_cur.getColumnIndex("address"));
            	lat_str = hospital_cur.getString(hospital_cur.getColumnIndex("lat"));
            	lon_str = hospital_cur.getString(hospital_cur.getColumnIndex("lon"));
            	phone_str = hospital_cur.getString(hospital_cur.getColumnIndex("phone"));
            	dependency_str = hospital_cur.getString(hospital_cur.getColumnIndex("dependency"));
            	grp_id = hospital_cur.getInt(hospital_cur.getColumnIndex("grp_id"));
            	second_id = hospital_cur.getInt(hospital_cur.getColumnIndex("second_id"));
            	
            } while (hospital_cur.moveToNext());
            
            TextView name = (TextView) findViewById(R.id.name);
    		name.setText(name_str);
    		// Fonts are set only when the language value has no "E". Otherwise the layout's fonts
    		// stay.
    		if (!language_value.contains("E")) name.setTypeface(tf);
    		
    		TextView txt1 = (TextView) findViewById(R.id.txt1);
    		if (!language_value.contains("E")) txt1.setTypeface(tf3);
    		
    		TextView address = (TextView) findViewById(R.id.address);
    		// Drops everything up to and including the first space. Example: "A B C" gives "B C".
    		// With no space, indexOf is -1, so substring(0) keeps the whole text.
    		address_str = address_str.substring(address_str.indexOf(" ") + 1);
    		address.setText(address_str);
    		if (!language_value.contains("E")) address.setTypeface(tf3);
    		
    		TextView txt2 = (TextView) findViewById(R.id.txt2);
    		if (!language_value.contains("E")) txt2.setTypeface(tf3);
    		
    		TextView vabastegi = (TextView) findViewById(R.id.vabastegi);
    		// Keeps what follows the first colon, trimmed. Example: "x: y" gives "y"; with no colon the
    		// whole value is kept.
    		dependency_str = dependency_str.substring(dependency_str.indexOf(":") + 1).trim();
    		vabastegi.setText(dependency_str);
    		if (!language_value.contains("E")) vabastegi.setTypeface(tf3);
		}
		// The cursor can be closed here because every value the listeners need is already copied
		// into fields.
		hospital_cur.close();
		
		ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The gallery button always shows the same message.
				Toast toast = Toast.makeText(getApplicationContext(),
						"تصویری موجود نیست.", Toast.LENGTH_LONG);
				toast.show();
			}
		});
		
		ImageView comments = (ImageView) findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Crate intent to open comments page
				Intent comments_point = new Intent(hospitalPage.this, comments.class);
	    		
				// Send s_code and f_code to the next activity
	    		comments_point.putExtra("scode", second_id);
	    		comments_point.putExtra("fcode", grp_id);

	    		// The listener passes the ids loaded from the row. They are 0 if no row was found.
	    		startActivity(comments_point);
			}
		});
		
		ImageView map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The map opens only for a non-blank latitude. The longitude is passed unchecked,
				// and both travel as strings.
				if (lat_str == null || lat_str.trim().length() <= 0) return;
				
				// Crate intent to observe the place at the map
				Intent map_point = new Intent(hospitalPage.this, MapLoader.class);
	    		
				// Send lat and lon to the next activity
	    		map_point.putExtra("lat", lat_str);
	    		map_point.putExtra("lon", lon_str);

	    		startActivity(map_point);
			}
		});
		
		ImageView call = (ImageView) findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A number is accepted only if it contains a "0". A null or "0"-free value gets
				// the toast.
				if (phone_str == null || !phone_str.contains("0")) {
					
					Toast toast = Toast.makeText(getApplicationContext(), "امکان تماس موجود نیست.", Toast.LENGTH_LONG);
					toast.show();
					
					return;
				}
				
				// Every "0511" and "0512" becomes "0513". Example: "05111234" becomes "05131234".
				// The field itself is rewritten, so later clicks reuse the changed value.
				phone_str = phone_str.replace("0511", "0513");
				phone_str = phone_str.replace("0512", "0513");
				
				// Open phone and call @phone number
				Intent callIntent = new Intent(Intent.ACTION_VIEW);
				// The stored text is parsed as a URI and opened with ACTION_VIEW. The app that
				// handles it depends on the value's scheme.
				callIntent.setData(Uri.parse(phone_str));
				startActivity(callIntent);
			}
		});
	}
}

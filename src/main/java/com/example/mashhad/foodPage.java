/*
 * Shows one food place's details, loaded from the database by the s_id extra, and wires buttons
 * for gallery, comments, map and phone. onCreate reads preferences and fonts, copies the place's
 * columns into fields, and fills the name and address views. The click listeners later read those
 * fields, so their behaviour depends on what the loaded row contained. Custom fonts are applied
 * only when the language preference lacks "E".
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

public class foodPage extends Activity  {
	
	/**
	 * Filled from the loaded row; second_id and grp_id are forwarded to comments as scode and
	 * fcode.
	 */
	int s_id,second_id,grp_id;

    Bundle bundle=new Bundle();
	
	private databaseHelper helper;
	
	String avatar_pref,code_pref,uname_pref;
	Boolean login_pref;
	SharedPreferences prefs ;
	
	
	Typeface tf,tf2,tf3;

	/**
	 * Start empty, so the listeners see non-null values when no row matches; a null column can
	 * still overwrite them.
	 */
	String name_str="",address_str="",desc_str="";
	String lat_str="",lon_str="";
	String phone_str="";
	

	String language_value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		
		setContentView(R.layout.food_page);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref=prefs.getBoolean("login", false);
		code_pref=prefs.getString("code", "");
		// Defaults to "F"; any value containing "E" keeps the layout's default fonts.
		language_value=prefs.getString("language", "F");
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2= Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		tf3= Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		
		TextView title=(TextView)findViewById(R.id.title);
		title.setTypeface(tf);
		
		// Defaults to 0 when the extra is missing.
		s_id=getIntent().getIntExtra("s_id", 0);

        helper = new databaseHelper(this);
        Cursor food_cur=helper.getFoodInfo(s_id,language_value);
        
        // The loop overwrites the fields on each row, so if several rows match, the last one wins.
        // With no row, the views stay unfilled.
        if(food_cur.moveToFirst()){
        	
        	do{

        		name_str=food_cur.getString(food_cur.getColumnIndex("name"));
        		address_str=food_cur.getString(food_cur.getColumnIndex("address"));
        		
        		lat_str=food_cur.getString(food_cur.getColumnIndex("lat"));
        		lon_str=food_cur.getString(food_cur.getColumnIndex("lon"));
        		phone_str=food_cur.getString(food_cur.getColumnIndex("phone"));
        		
        		grp_id=food_cur.getInt(food_cur.getColumnIndex("grp_id"));
        		second_id=food_cur.getInt(food_cur.getColumnIndex("second_id"));
        		
			} while (food_cur.moveToNext());
        	
        	TextView name=(TextView) findViewById(R.id.name);
        	name.setText(name_str);
        	
        	if(!language_value.contains("E"))
        	name.setTypeface(tf);
        	
        	TextView txt1=(TextView) findViewById(R.id.txt1);
        	if(!language_value.contains("E"))
        	txt1.setTypeface(tf3);

        	TextView address=(TextView) findViewById(R.id.address);
        	// Drops everything up to and including the first space, so "Address: Main St" becomes
        	// "Main St". With no space, indexOf gives -1 and the whole string is kept.
        	address_str=address_str.substring(address_str.indexOf(" ")+1);
        	address.setText(address_str);
        	if(!language_value.contains("E"))
        	address.setTypeface(tf3);
        	
        
        }
        
        food_cur.close();
        
        
        
		ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The gallery button only shows a notice.
				Toast.makeText(getApplicationContext(), "تصویری موجود نیست.", Toast.LENGTH_LONG).show();
					
			}
		});
		
		ImageView comments = (ImageView) findViewById(R.id.comments);
		
		comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					//send parameters to other activities
					Intent intent = new Intent(foodPage.this, comments.class);
					intent.putExtra("scode",second_id);
					intent.putExtra("fcode",grp_id );
					
					startActivity(intent);
					
			}
		});
		
		ImageView map = (ImageView) findViewById(R.id.map);
		
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The map opens only for a non-null, non-blank latitude; lon_str is passed
				// unchecked.
				if(lat_str!=null)
				if(lat_str.trim().length()>0){
					
					//send parameters to other activities
					Intent intent = new Intent(foodPage.this, MapLoader.class);
					intent.putExtra("lat",lat_str );
					intent.putExtra("lon", lon_str);
					
					startActivity(intent);
				  }
			}
		});
		
		ImageView call = (ImageView) findViewById(R.id.call);
		
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A number without any "0" is treated as unavailable and shows a notice instead.
				if(phone_str!=null && phone_str.contains("0")){
					
					// Every occurrence of 0511 or 0512 becomes 0513, and the rewrite stays in
					// phone_str for later taps.
					phone_str=phone_str.replace("0511", "0513");
					phone_str=phone_str.replace("0512", "0513");
					
					// The stored value is parsed directly as a URI, so it must include a scheme
					// such as tel: to open a dialer.
					Intent callIntent = new Intent(Intent.ACTION_VIEW);
			        callIntent.setData(Uri.parse(phone_str));
			        startActivity(callIntent);
		
				}
				else
					Toast.makeText(getApplicationContext(), "امکان تماس موجود نیست.", Toast.LENGTH_LONG).show();
			}
		});
		
		
	}
	
}

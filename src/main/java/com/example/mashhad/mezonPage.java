/*
 * Shows the detail page of one record whose s_id comes from the launching intent, read through
 * databaseHelper.getMezonInfo in the chosen language. onCreate fills the name, address and manager
 * views from the cursor. It keeps the phone, the coordinates and the grp_id and second_id keys in
 * fields that the click listeners read later. The icons open comments for those keys, a map for
 * the coordinates, or a phone action, and the gallery icon only shows a toast.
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

public class mezonPage extends Activity{
	private databaseHelper helper;
	int s_id;
	int grp_id;
	int second_id;
	String language_value;
	String code_pref;
	SharedPreferences prefs;
	Boolean login_pref;
	Typeface tf,tf2,tf3;	
	String uname_pref,avatar_pref;
	Bundle bundle=new Bundle();
	String name_str="";
	String address_str="";
	String desc_str="";
	String lat_str="";
	String lon_str="";
	String phone_str="";
	String manager_str="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mezon_page);
		prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref=prefs.getBoolean("login", false);
		code_pref=prefs.getString("code", "");
		language_value=prefs.getString("language", "F");
		tf=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		tf3=Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		TextView title=(TextView)findViewById(R.id.title);
		title.setTypeface(tf);
		// Falls back to 0 when the intent carries no s_id. If no row matches, every string field
		// stays empty and the ids stay 0.
		s_id=getIntent().getIntExtra("s_id", 0);
		helper= new databaseHelper(mezonPage.this);
		Cursor mezon_cur=helper.getMezonInfo(s_id, language_value);
		if (mezon_cur.moveToFirst()) {
			// If several rows come back, each pass overwrites the fields, so the last row's values
			// are the ones shown.
			do {
				name_str=mezon_cur.getString(mezon_cur.getColumnIndex("name"));
				address_str=mezon_cur.getString(mezon_cur.getColumnIndex("address"));
				lat_str=mezon_cur.getString(mezon_cur.getColumnIndex("lat"));
				lon_str=mezon_cur.getString(mezon_cur.getColumnIndex("lon"));
				phone_str=mezon_cur.getString(mezon_cur.getColumnIndex("phone"));
				manager_str=mezon_cur.getString(mezon_cur.getColumnIndex("manager"));
				grp_id=mezon_cur.getInt(mezon_cur.getColumnIndex("grp_id"));
				second_id=mezon_cur.getInt(mezon_cur.getColumnIndex("second_id"));
			}while(mezon_cur.moveToNext());
			TextView name=(TextView)findViewById(R.id.name);
			name.setText(name_str);
			if(!language_value.contains("E"))
				name.setTypeface(tf);
			TextView txt1=(TextView)findViewById(R.id.txt1);
			if(!language_value.contains("E"))
				txt1.setTypeface(tf3);
			TextView address=(TextView)findViewById(R.id.address);
			// Drops everything up to and including the first space, so "Label: Main St" becomes
			// "Main St". With no space, indexOf gives -1 and the whole string is kept.
			address_str=address_str.substring(address_str.indexOf(" ")+1);
			address.setText(address_str);
			if(!language_value.contains("E"))
				address.setTypeface(tf3);
			TextView txt2=(TextView)findViewById(R.id.txt2);
			if(!language_value.contains("E"))
				txt2.setTypeface(tf3);
			TextView manager=(TextView)findViewById(R.id.manager);
			// Same trimming as the address: the text up to and including the first space is
			// removed.
			manager_str=manager_str.substring(manager_str.indexOf(" ")+1);
			manager.setText(manager_str);
			if(!language_value.contains("E"))
				manager.setTypeface(tf3);
		}
		mezon_cur.close();
		ImageView gallery=(ImageView)findViewById(R.id.gallery);
		gallery.setOnClickListener(new ImageView.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			Toast.makeText(getApplicationContext(), "تصویری موجود نیست.", Toast.LENGTH_LONG).show();
    		}
		});
		ImageView comments=(ImageView)findViewById(R.id.comments);
		comments.setOnClickListener(new ImageView.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(mezonPage.this,comments.class);
    			// The comments screen receives second_id as scode and grp_id as fcode.
    			intent.putExtra("scode", second_id);
    			intent.putExtra("fcode", grp_id);
    			startActivity(intent);
    		}
		});
		ImageView map=(ImageView)findViewById(R.id.map);
		map.setOnClickListener(new ImageView.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			// Does nothing when no latitude was stored. The coordinates are passed on as
    			// strings.
    			if (lat_str!=null && lat_str.trim().length()>0){
		    		Intent intent = new Intent(mezonPage.this,MapLoader.class);
		    		intent.putExtra("lat", lat_str);
		    		intent.putExtra("lon", lon_str);
		    		startActivity(intent);
    			}
    		}
		});
		ImageView call=(ImageView)findViewById(R.id.call);
		call.setOnClickListener(new ImageView.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			// A phone string without any 0 is treated as unavailable. The replacements turn a
    			// 0511 or 0512 run into 0513, so tel:0511123 becomes tel:0513123, and the field
    			// itself keeps the change for later taps. The value is parsed as a URI unchanged,
    			// so it must carry a scheme such as tel:.
    			if(phone_str!=null && phone_str.contains("0")){
    				phone_str=phone_str.replace("0511", "0513");
    				phone_str=phone_str.replace("0512", "0513");
    				Intent callIntent = new Intent(Intent.ACTION_VIEW);
    				callIntent.setData(Uri.parse(phone_str));
    				startActivity(callIntent);
    			}else
    				Toast.makeText(getApplicationContext(), "امکان تماس موجود نیست.", Toast.LENGTH_LONG).show();
    		}
		});
	}
}

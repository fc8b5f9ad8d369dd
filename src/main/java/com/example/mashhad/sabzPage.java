/*
 * Detail page for one park, chosen by the int extra "s_id". onCreate reads the name, address,
 * coordinates, group ids and a raw-resource description name from the helper, fills the views, and
 * loads the description text. Three buttons use the fields that loop sets: gallery only shows a
 * toast, comments opens the comments activity with the two ids, and map opens MapLoader when a
 * latitude exists.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class sabzPage extends Activity{
	
	Typeface tf,tf2,tf3;
	Bundle bundle = new Bundle();
	private databaseHelper helper;
	int s_id,grp_id,second_id;
	/**
	 * Empty defaults mean that, if no row is found, the map button does nothing.
	 */
	String name_str="",address_str="",desc_str="",lat_str="",lon_str="";
	String avatar_pref,uname_pref,code_pref,language_value;
	Boolean login_pref;
	SharedPreferences prefs;
	
	/**
	 * Joins lines with "\n", adding one after the last line as well.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
        String line = "";
        StringBuffer sBuffer = new StringBuffer();
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferReader = new BufferedReader(inputStreamReader);
        while ((line = bufferReader.readLine()) != null) sBuffer.append(line + "\n");
        inputStreamReader.close();
        is.close();
        return sBuffer.toString();
    }
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_page);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login",false);
	    code_pref = prefs.getString("code","");
	    language_value = prefs.getString("language","F");
		tf = Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia.ttf");
		tf3 = Typeface.createFromAsset(getAssets(),"fonts/BYEKAN.TTF");
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		final Intent receivedIntent = getIntent();
    	// A missing extra gives 0.
    	s_id = receivedIntent.getIntExtra("s_id",0);
    	helper = new databaseHelper(this);
    	Cursor parks_cur = helper.getParksInfo(s_id,language_value);
    	// Views are filled only when a row exists; with several rows, the last one wins.
    	if(parks_cur.moveToFirst()) {
    		do {
    			name_str = parks_cur.getString(parks_cur.getColumnIndex("name"));
    			address_str = parks_cur.getString(parks_cur.getColumnIndex("address"));
    			lat_str = parks_cur.getString(parks_cur.getColumnIndex("lat"));
    			lon_str = parks_cur.getString(parks_cur.getColumnIndex("lon"));
    			grp_id = parks_cur.getInt(parks_cur.getColumnIndex("grp_id"));
    			second_id = parks_cur.getInt(parks_cur.getColumnIndex("second_id"));
    			desc_str = parks_cur.getString(parks_cur.getColumnIndex("desc"));
    		}while(parks_cur.moveToNext());
    		final TextView name = (TextView) findViewById(R.id.name);
    	    name.setText(name_str);
    	    if(!language_value.contains("E")) name.setTypeface(tf);	
    		final TextView txt1 = (TextView) findViewById(R.id.txt1);
    		if(!language_value.contains("E")) txt1.setTypeface(tf3);
    		final TextView address = (TextView) findViewById(R.id.address);
    		// Drops everything up to and including the first space, so "A B C" becomes "B C"; with
    		// no space, indexOf gives -1, +1 gives 0, and the whole string is kept.
    		address_str = address_str.substring(address_str.indexOf(" ")+1);
    	    address.setText(address_str);
    	    if(!language_value.contains("E")) address.setTypeface(tf3);
    	    final TextView txt2 = (TextView) findViewById(R.id.txt2);
    	    if(!language_value.contains("E")) txt2.setTypeface(tf3);
    		final TextView desc = (TextView) findViewById(R.id.sharh);    		
    		// desc holds a raw-resource name; a blank value leaves the description view untouched.
    		if(desc_str.trim().length()>0){
    			try {
    				int rid = getResources().getIdentifier(desc_str, "raw", getPackageName());
    				// An unknown name makes getIdentifier return 0, and openRawResource then
    				// throws, which the catch turns into the fallback text.
    				InputStream iFile = getResources().openRawResource(rid);
    				String strFile = inputStreamToString(iFile);
    				desc.setText(strFile);
    		    	if(!language_value.contains("E")) desc.setTypeface(tf3);
    			} catch (Exception e) {
    				desc.setText("متن موجود نیست!");
    				// The fallback always uses the bold typeface, whatever the language.
    				desc.setTypeface(tf);
    			}
    		}
    	}
    	parks_cur.close();
    	final ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Toast.makeText(getApplicationContext(), "تصویری موجود نیست.", Toast.LENGTH_LONG).show();
		}});
    	final ImageView comments = (ImageView) findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent newIntent = new Intent(sabzPage.this, com.example.mashhad.comments.class);
    			// Both ids are 0 when no row was found.
    			newIntent.putExtra("scode", second_id);
    			newIntent.putExtra("fcode", grp_id);
    			startActivity(newIntent);
		}});;
    	final ImageView map = (ImageView) findViewById(R.id.map);
    	map.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			if(lat_str!=null && lat_str.trim().length()>0){
	    			Intent newIntent = new Intent(sabzPage.this, com.example.mashhad.MapLoader.class);
	    			newIntent.putExtra("lat",lat_str);
	    			newIntent.putExtra("lon",lon_str);
	    			startActivity(newIntent);
	    		}
    		}
    	});		
	}
}

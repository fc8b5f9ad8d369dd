/*
 * Lists a hotel's facilities, each with a check or cancel icon, for the hotel code given as the
 * "scode" intent extra. onCreate first asks databaseHelper for the number of facility rows and
 * finishes the activity when it is zero. It then binds the facility cursor to the list through a
 * SimpleCursorAdapter whose getView picks the icon from each row's value column. The cursor and
 * helper stay open for the list's lifetime and are closed in onDestroy.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class emkanatHotel extends Activity{

	SharedPreferences prefs;
	String code_pref, avatar_pref, uname_pref, language_value;
	Boolean login_pref;
	
	Bundle bundle = new Bundle();

	databaseHelper helper;
	int scode;
	Typeface tf, tf2;
	SimpleCursorAdapter adapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        	
		setContentView(R.layout.emkanat_list);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        login_pref = prefs.getBoolean("login", false);
		code_pref = prefs.getString("code", "");
		language_value = prefs.getString("language", "F");
      
        tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
        TextView title = (TextView)findViewById(R.id.title);
        title.setTypeface(tf);
        
        helper = new databaseHelper(emkanatHotel.this);
        Intent receivedIntent = getIntent();
        // Defaults to 0 when the extra is missing.
        scode = receivedIntent.getIntExtra("scode", 0);

 		Cursor emkanat_cnt = helper.EmkanatHotelCnt(scode);
 	   	if(emkanat_cnt != null)
 	   	{
 		   	emkanat_cnt.moveToFirst();
 		   	// Reads the first column of the first row as the facility count.
 		   	int cnt = emkanat_cnt.getInt(0);
 		   	if(cnt == 0)
 		   	{
 		   		// finish() does not end this method, so the list below is still built and the
 		   		// toast still shows.
 		   		this.finish();
 		   		Toast.makeText(getApplicationContext(),"اطلاعات موجود نیست.",Toast.LENGTH_LONG).show();
 		   	}
 	   	}
 	   	emkanat_cnt.close();
        
 	   	final Cursor EmkanatHotel = helper.getEmkanatHotel(scode);
        String[] from = new String[] {"name","value"};
		int[] to = new int[] {R.id.name, R.id.value};
        

		// The adapter binds name and value as text, and getView then sets the font and the icon.
		adapter = new SimpleCursorAdapter(this, R.layout.emkanat_row, EmkanatHotel, from, to) {
		        @Override
		        public View getView(int pos, View inView, ViewGroup parent) {
		            View v = super.getView(pos, inView, parent);
		            TextView name = (TextView)v.findViewById(R.id.name);
		            if(!language_value.contains("E"))
		            	name.setTypeface(tf2);
		            
		            // super.getView has already moved EmkanatHotel, the adapter's cursor, to pos,
		            // so this reads the current row's value.
		            int value = EmkanatHotel.getInt(EmkanatHotel.getColumnIndex("value"));
					final ImageView icon = (ImageView)v.findViewById(R.id.logo);
					// Only exactly 1 gives the check icon; 0 or any other number shows cancel.
					if(value == 1)
						icon.setImageResource(R.drawable.check);			
					else
						icon.setImageResource(R.drawable.cancel);
					return v;
		        }
		    };

	
		ListView myList = (ListView) findViewById(android.R.id.list);
		myList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor opened in onCreate before the helper that produced it.
		adapter.getCursor().close();
		helper.close();
	}
}

/*
 * Shows the details of one record chosen by the "s_id" intent extra, read through
 * databaseHelper.getTafrihiInfo. It takes name, address, coordinates, group ids and a description
 * resource name, fills the info_page layout and loads the description text from a raw resource. Of
 * three image buttons, gallery only shows a toast, comments opens the comments screen with the two
 * ids, and map opens MapLoader when a latitude is present. Custom typefaces are applied only when
 * the language value does not contain "E".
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

public class tafrihiPage extends Activity {

	int s_id, grp_id, second_id;
	Bundle bundle = new Bundle();
	private databaseHelper helper;
	String name_str = "", address_str = "", desc_str = "", lat_str = "", lon_str = "";	
	TextView name, address, desc;
	Typeface typefaceTunisiaBold, typefaceTunisia, typefaceByekan;
	String unamePref, codePref, languageValue, avatarPref;
	SharedPreferences prefs;
	Boolean loginPref;

	/**
	 * Appends "\n" after every line, including the last, so a stream "a\nb" comes back as
	 * "a\nb\n"; read errors propagate to the caller.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		StringBuffer sBuffer = new StringBuffer();
		String strLine = null;

		InputStreamReader inputStreamReader = new InputStreamReader(is);
		BufferedReader bufferReader = new BufferedReader(inputStreamReader);
		while ((strLine = bufferReader.readLine()) != null) {
			sBuffer.append(strLine + "\n");
		}     

		inputStreamReader.close();                      
		is.close();
		return sBuffer.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_page);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
		loginPref = prefs.getBoolean("login", false);
		codePref = prefs.getString("code", "");
		languageValue = prefs.getString("language", "F");

		typefaceTunisiaBold = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		typefaceTunisia = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		typefaceByekan = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");

		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(typefaceTunisiaBold);
		
		Intent receivedIntent = getIntent();
		// A missing extra gives 0.
		s_id = receivedIntent.getIntExtra("s_id", 0);		

		helper = new databaseHelper(this);
		Cursor tafrihi_cur = helper.getTafrihiInfo(s_id, languageValue);
		// Every row overwrites the same fields, so the last row's values win. With no rows the
		// views keep their layout text, both ids stay 0 and lat_str stays "", so the map button
		// does nothing.
		if (tafrihi_cur.moveToFirst()) {
			do {
				name_str = tafrihi_cur.getString(tafrihi_cur.getColumnIndex("name"));
				address_str = tafrihi_cur.getString(tafrihi_cur.getColumnIndex("address"));
				lat_str = tafrihi_cur.getString(tafrihi_cur.getColumnIndex("lat"));
				lon_str = tafrihi_cur.getString(tafrihi_cur.getColumnIndex("lon"));
				grp_id = tafrihi_cur.getInt(tafrihi_cur.getColumnIndex("grp_id"));
				second_id = tafrihi_cur.getInt(tafrihi_cur.getColumnIndex("second_id"));
				desc_str = tafrihi_cur.getString(tafrihi_cur.getColumnIndex("desc"));

			} while(tafrihi_cur.moveToNext());

			name = (TextView) findViewById(R.id.name);
			name.setText(name_str);
			if (!languageValue.contains("E"))
			name.setTypeface(typefaceTunisiaBold);		

			TextView txt1 = (TextView) findViewById(R.id.txt1);
			if (!languageValue.contains("E"))
			txt1.setTypeface(typefaceByekan);

			address = (TextView) findViewById(R.id.address);
			// Drops everything up to and including the first space: "A 12 B" becomes "12 B". With
			// no space, indexOf gives -1, +1 gives 0 and the whole string is kept.
			address_str = address_str.substring(address_str.indexOf(" ") + 1);
			address.setText(address_str);
			if (!languageValue.contains("E"))
			address.setTypeface(typefaceByekan);

			TextView txt2 = (TextView) findViewById(R.id.txt2);
			if (!languageValue.contains("E"))
			txt2.setTypeface(typefaceByekan);

			desc = (TextView) findViewById(R.id.sharh);			
			// A blank description name leaves the description view as the layout set it.
			if (desc_str.trim().length() > 0){
				try {
					// getIdentifier returns 0 for an unknown name, openRawResource then throws,
					// and the catch below shows a fixed text.
					InputStream iFile = getResources()
							.openRawResource(getResources()
									.getIdentifier(desc_str,"raw", getPackageName()));
					String strFile = inputStreamToString(iFile);      
					desc.setText(strFile);
					if (!languageValue.contains("E"))
					desc.setTypeface(typefaceByekan);
				} catch (Exception e) {
					desc.setText("متن موجود نیست!");
					// The fallback text always gets the bold typeface, whatever the language.
					desc.setTypeface(typefaceTunisiaBold);
				}
			}

		}
		tafrihi_cur.close();

		ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "تصویری موجود نیست.", Toast.LENGTH_LONG).show();
			}
		});

		ImageView comments = (ImageView) findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(tafrihiPage.this, comments.class);
				// The comments screen gets second_id as "scode" and grp_id as "fcode".
				i.putExtra("scode", second_id);
				i.putExtra("fcode", grp_id);
				startActivity(i);
			}
		});

		ImageView map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the latitude is checked; the longitude is passed as it is, even if empty.
				if (lat_str != null && lat_str.trim().length() > 0){
					Intent i = new Intent(tafrihiPage.this, MapLoader.class);
					i.putExtra("lat", lat_str);
					i.putExtra("lon", lon_str);			
					startActivity(i);
				}
			}
		});

	}

}

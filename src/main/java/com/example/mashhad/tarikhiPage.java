/*
 * Shows the details of one place on the info_page layout. onCreate reads the language from default
 * shared preferences, loads three asset typefaces and takes the "s_id" extra, then asks
 * databaseHelper.getTarikhiInfo for rows matching that id and language. The last row's fields are
 * copied into instance fields, shown in the name and address views, and its desc value names a raw
 * resource whose text inputStreamToString reads into the description view. The click listeners set
 * at the end read grp_id, second_id, lat_str and lon_str, so they see what the cursor loop left
 * there, or the initial values when no row came back.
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

public class tarikhiPage extends Activity {

	private databaseHelper helper;

	Typeface tf, tf2,tf3;
	Bundle bundle = new Bundle();
	/**
	 * Strings start as "" and the ids as 0, so with an empty cursor the listeners below still have
	 * values: the map click then does nothing and comments gets 0 for both codes.
	 */
	String name_str = "", address_str = "", desc_str = "", lat_str = "",
			lon_str = "", language_value, avatar_pref, uname_pref, code_pref;
	int s_id, grp_id, second_id;
	Boolean login_pref;

	SharedPreferences prefs;

	/**
	 * Reads the stream line by line and appends "\n" after every line, so the result always ends
	 * with a newline when the source has any text, and "\r\n" endings come out as "\n". The reader
	 * uses the platform default charset. Any IOException goes to onCreate's catch block.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		String line = "";
		StringBuffer sBuffer = new StringBuffer();
		InputStreamReader inputStreamReader = new InputStreamReader(is);
		BufferedReader bufferReader = new BufferedReader(inputStreamReader);
		while ((line = bufferReader.readLine()) != null) {
			sBuffer.append(line + "\n");
		}
		inputStreamReader.close();
		is.close();
		return sBuffer.toString();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_page);

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		code_pref = prefs.getString("code", "");

		// The language defaults to "F". Each typeface choice below applies the custom fonts only
		// when this value does not contain "E", so "F" gets them while "E" keeps the layout's
		// fonts.
		language_value = prefs.getString("language", "F");
		
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		tf3 = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");

		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);

		Intent receivedIntent = getIntent();
		// With no "s_id" extra the id is 0, and that 0 is still passed to the query.
		s_id = receivedIntent.getIntExtra("s_id", 0);

		helper = new databaseHelper(this);

		
		Cursor tarikhi_cur = helper.getTarikhiInfo(s_id,language_value);
	
		// Each row overwrites every field, so when several rows match, the last one is what gets
		// shown.
		if (tarikhi_cur.moveToFirst()) {
			do {
				name_str = tarikhi_cur.getString(tarikhi_cur
						.getColumnIndex("name"));
				address_str = tarikhi_cur.getString(tarikhi_cur
						.getColumnIndex("address"));
				lat_str = tarikhi_cur
						.getString(tarikhi_cur.getColumnIndex("lat"));
				lon_str = tarikhi_cur
						.getString(tarikhi_cur.getColumnIndex("lon"));

				grp_id = tarikhi_cur
						.getInt(tarikhi_cur.getColumnIndex("grp_id"));
				second_id = tarikhi_cur.getInt(tarikhi_cur.getColumnIndex("second_id"));

				desc_str = tarikhi_cur.getString(tarikhi_cur
						.getColumnIndex("desc"));
				
			} while (tarikhi_cur.moveToNext());

			// name

			TextView name = (TextView) findViewById(R.id.name);
			name.setText(name_str);
			if (!language_value.contains("E"))
				name.setTypeface(tf);

			TextView txt1 = (TextView) findViewById(R.id.txt1);
			if (!language_value.contains("E"))
				txt1.setTypeface(tf3);

			// address

			TextView address = (TextView) findViewById(R.id.address);
			// Drops everything up to and including the first space, so "Addr: Imam St" becomes
			// "Imam St". When there is no space, indexOf gives -1, the start index becomes 0 and
			// the whole string is kept.
			address_str = address_str.substring(address_str.indexOf(" ") + 1);

			address.setText(address_str);
			if (!language_value.contains("E"))
				address.setTypeface(tf3);
			
			TextView txt2 = (TextView) findViewById(R.id.txt2);
			if (!language_value.contains("E"))				
			txt2.setTypeface(tf3);

			// desc
			TextView desc = (TextView) findViewById(R.id.sharh);

			// A blank desc leaves the description view with its layout text. getIdentifier returns
			// 0 when no raw resource has that name, and openRawResource then throws, which lands
			// in the catch below.
			if (desc_str.trim().length() > 0) {

				try {

					// getting text file from "raw" foldder

					InputStream iFile = getResources().openRawResource(
							getResources().getIdentifier(desc_str, "raw",
									getPackageName())); 
					
					String strFile = inputStreamToString(iFile);

					desc.setText(strFile);
					
					if (!language_value.contains("E")) 
					{
						desc.setTypeface(tf3);
					}
				} catch (Exception e) {
					// Any failure to find or read the text shows a fixed message in the bold
					// typeface, whatever the language.
					desc.setText("متن موجود نیست!");
					desc.setTypeface(tf);
				}
			}

		}

		// The cursor can be closed here because everything the listeners need has already been
		// copied into fields.
		tarikhi_cur.close();

		ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"تصویری موجود نیست.", Toast.LENGTH_LONG);
				toast.show();

			}
		});

		ImageView comments = (ImageView) findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// second_id is sent as "scode" and grp_id as "fcode", both taken from the last row
				// read.
				Intent intent = new Intent(tarikhiPage.this, comments.class);
				intent.putExtra("scode", second_id);
				intent.putExtra("fcode", grp_id);
				startActivity(intent);

			}
		});

		ImageView map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// MapLoader opens only when lat is non-null and non-blank; lon is passed without
				// any check.
				if (lat_str != null && lat_str.trim().length() > 0) {

					Intent intent = new Intent(tarikhiPage.this,
							MapLoader.class);
					intent.putExtra("lat", lat_str);
					intent.putExtra("lon", lon_str);
					startActivity(intent);

				}

			}
		});

	}
}

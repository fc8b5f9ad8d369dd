/*
 * Shows the details of one shop, picked by the "s_id" intent extra, and lets the user open its
 * comments, its map location or a call. onCreate reads the rows from databaseHelper.getPooshakInfo
 * for the saved language, fills the name, address and products views, and then attaches the four
 * image-button listeners. The string and id fields filled from the cursor are shared state: the
 * listeners read them later, when clicked. The custom fonts are applied only when the language
 * preference does not contain "E".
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

public class pooshakPage extends Activity {

	Bundle bundle = new Bundle();
	/**
	 * These start as empty strings, so a listener sees "" when the query returns no rows, but a
	 * NULL column read through getString can still leave any of them null.
	 */
	String name_str = "", address_str = "", desc_str = "", lat_str = "",
			lon_str = "", phone_str="",gender_str = "";
	private databaseHelper helper;
	/**
	 * s_id comes from the intent. grp_id and second_id come from the last cursor row and are
	 * passed to the comments screen; they stay 0 when there is no row.
	 */
	int s_id,grp_id,second_id;

	Typeface tf;
	Typeface tf2;
	Typeface tf3;

	SharedPreferences prefs;
	Boolean login_pref;
	String code_pref, uname_pref, avatar_pref, language_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pooshak_page);

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		code_pref = prefs.getString("code", "");
		// The default is "F". Every later check only asks whether the value contains "E", so any
		// other value gets the custom fonts.
		language_value = prefs.getString("language", "F");
		
		tf = Typeface.createFromAsset(pooshakPage.this.getAssets(),
				"fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(pooshakPage.this.getAssets(),
				"fonts/Mj_Tunisia.ttf");
		tf3 = Typeface.createFromAsset(pooshakPage.this.getAssets(),"fonts/BYEKAN.TTF");
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		

		// If the extra is missing, this is 0 and the query runs with id 0.
		s_id = getIntent().getIntExtra("s_id", 0);

		helper = new databaseHelper(this);
		Cursor pooshak_cur = helper.getPooshakInfo(s_id,language_value);
		// Each row overwrites the same fields, so when several rows match, the last row's values
		// are the ones shown and used by the listeners.
		if (pooshak_cur.moveToFirst()) {
			do {
				name_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("name"));
				address_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("address"));
				lat_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("lat"));
				lon_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("lon"));
				phone_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("phone"));
				gender_str = pooshak_cur.getString(pooshak_cur.getColumnIndex("gender"));
				grp_id = pooshak_cur.getInt(pooshak_cur.getColumnIndex("grp_id"));
				second_id = pooshak_cur.getInt(pooshak_cur.getColumnIndex("second_id"));
			} while (pooshak_cur.moveToNext());

			TextView name = (TextView) findViewById(R.id.name);
			name.setText(name_str);
			if(!language_value.contains("E"))name.setTypeface(tf);
			
			TextView txt1 = (TextView) findViewById(R.id.txt1);
			if(!language_value.contains("E"))txt1.setTypeface(tf3);
			
			
			TextView address = (TextView) findViewById(R.id.address);
			// drop the label before the first space
			address_str = address_str.substring(address_str.indexOf(" ")+1);
			address.setText(address_str);
			if(!language_value.contains("E"))address.setTypeface(tf3);
			
			
			TextView txt2 = (TextView) findViewById(R.id.txt2);
			if(!language_value.contains("E"))txt2.setTypeface(tf3);

			TextView products = (TextView) findViewById(R.id.products);
			// This uses the same rule as the address. indexOf returns -1 when there is no space,
			// and +1 turns that into 0, so the whole string is kept; "a b c" becomes "b c".
			gender_str = gender_str.substring(gender_str.indexOf(" ")+1);
			products.setText(gender_str);
			if(!language_value.contains("E"))products.setTypeface(tf3);
			
			
		}
		// The cursor is closed whether or not it had rows.
		pooshak_cur.close();

		ImageView gallery = (ImageView) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "تصویری موجود نیست.", Toast.LENGTH_LONG)
						.show();
			}
		});

		ImageView comments = (ImageView) findViewById(R.id.comments);
		comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 
				// The comments screen receives second_id under "scode" and grp_id under "fcode".
				Intent intent = new Intent(pooshakPage.this, comments.class);
				intent.putExtra("scode", second_id);
				intent.putExtra("fcode", grp_id);
				startActivity(intent);
				 
			}
		});

		ImageView map = (ImageView) findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing or blank latitude means there is no location, so the click does
				// nothing. lon_str is not checked and is passed as it is.
				if (lat_str == null || lat_str.trim().length() == 0) {
					return;
				} else {
					Intent intent = new Intent(pooshakPage.this,
							MapLoader.class);
					intent.putExtra("lat", lat_str);
					intent.putExtra("lon", lon_str);
					startActivity(intent);
				}
			}
		});

		ImageView call = (ImageView) findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A call is attempted only when the number is non-null and contains at least one
				// '0'; otherwise a fixed toast is shown.
				if (phone_str != null && phone_str.contains("0")) {
					// old area codes 0511 and 0512 become 0513
					phone_str = phone_str.replace("0511", "0513");
					// The replacements are written back into the field, so they persist and later
					// clicks reuse the already-converted number.
					phone_str = phone_str.replace("0512", "0513");
					Intent callIntent = new Intent(Intent.ACTION_VIEW);
					// The stored string is parsed as given into the URI of a generic VIEW intent.
					callIntent.setData(Uri.parse(phone_str));
					startActivity(callIntent);
				} else {
					Toast.makeText(getApplicationContext(),
							"امکان تماس موجود نیست.", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

}

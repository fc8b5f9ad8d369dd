/*
 * Builds a static about screen: onCreate inflates the layout, loads three typefaces from the app
 * assets, fills four text views, and wires four buttons. Each button builds an ACTION_VIEW intent
 * and passes it to startActivity, so the system picks an installed app: a mail client, a browser
 * for two web pages, or a messaging app with a pre-filled body. All setup happens once in
 * onCreate, and the listeners share no state.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class aboutme extends Activity {

	/**
	 * Typefaces loaded from assets in onCreate; tf styles the header, and tf2 styles the name and
	 * description views.
	 */
	Typeface tf;
	Typeface tf2;
	Typeface tf3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		tf3 = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		
		
		TextView header = (TextView) findViewById(R.id.title);
		header.setText(Farsi.Convert("درباره مشهد نما"));
		header.setTypeface(tf);
		
		TextView name = (TextView) findViewById(R.id.textView1);
		name.setText(Farsi.Convert("مشهد نما"));
		name.setTypeface(tf2);
		
		TextView desc = (TextView) findViewById(R.id.textView2);
		desc.setText(Farsi.Convert("راهنمای شهروندان و مسافران مشهد"));
		desc.setTypeface(tf2);
		
		TextView app_version = (TextView) findViewById(R.id.textView3);
		// No typeface is set here, so the version line keeps the layout's default font.
		app_version.setText(Farsi.Convert("Version 2.0.1"));
		
		
		Button email = (Button) findViewById(R.id.mail);
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The mailto scheme makes ACTION_VIEW resolve to a mail client with the recipient
				// filled in; if no app can handle the intent, startActivity throws
				// ActivityNotFoundException, and nothing here catches it.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("mailto:info@app.example"));
				startActivity(intent);
					
			}
		});
		
		Button linkedin = (Button) findViewById(R.id.linkedin);
		linkedin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the profile page in whatever app handles the web URI.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.linkedin.com/pub/example-developer/00/000/000"));
				startActivity(intent);
			
				
			}
		});
		
		Button site = (Button) findViewById(R.id.site);
		site.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.app.example"));
				startActivity(intent);				
		
			}
		});
		
		Button sms = (Button) findViewById(R.id.sms);
		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				String number = "09000000000";
				String address = "Example Developer";
				String default_txt = "**از نرم افزار مشهد نما**" + "\n";
				// The smsto URI carries the number, and the address and sms_body extras are read
				// by messaging apps that support them, which pre-fills the body with a line naming
				// the app.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("address", address);
				sendIntent.putExtra("sms_body", default_txt);
				sendIntent.setData(Uri.parse("smsto:" + number));
				startActivity(sendIntent);
	
			}
		});
		
		
	}
	
	
}

/*
 * Shows a form for proposing a new hotel and posts it to a web server. onCreate picks a phone or
 * tablet layout in English or another language, labels the views, and reads the signed-in username
 * and the required "subject" intent extra. Each press of the submit button runs an AsyncTaskEx.
 * Its onPreExecute reads the form on the UI thread, doInBackground checks the login flag and
 * required fields and then posts the data, and onPostExecute shows the resulting text. The
 * activity fields msg, data, subject and username are the state these steps share. showAlertDialog
 * offers login, registration or cancel.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class add_hotel extends Activity {

	SharedPreferences prefs;
	EditText edt_name, edt_address, edt_site, edt_star, edt_phone;
	/**
	 * subject and username are sent with every submission; msg carries the outcome text from
	 * doInBackground to onPostExecute.
	 */
	String subject, username, msg, data, language_value;
	Boolean login_pref;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "login" key counts as logged out, so that user gets the sign-in message
		// instead of a network request.
		login_pref = prefs.getBoolean("login", false);
		username = prefs.getString("uname", "NoValue!");
		// "E" selects English and "A" Arabic; anything else, including the default "F", gets the
		// Farsi labels. The checks use contains, so a value holding both E and A is treated as
		// English.
		language_value = prefs.getString("language","F");
		
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        final Resources res = getResources();
        final boolean tabletSize = res.getBoolean(R.bool.isTablet);
		// The phone layouts are used only when the device reports a phone type and isTablet is
		// false; tablets and devices without telephony get the _tab layouts.
		if(tm.getPhoneType()!=TelephonyManager.PHONE_TYPE_NONE && tabletSize!=true)
		{	
			if(language_value.contains("E"))
		    	setContentView(R.layout.add_hotel_en);
		    else
		    	setContentView(R.layout.add_hotel);
		}
		else
		{
			if(language_value.contains("E"))
				setContentView(R.layout.add_hotel_en_tab);
			else
				setContentView(R.layout.add_hotel_tab);
		}
		
		// The font is applied only in the Arabic and Farsi branches; English keeps the layout's
		// typeface.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		TextView txt1 = (TextView) findViewById(R.id.TextView02);
		TextView txt2 = (TextView) findViewById(R.id.textView2);
		TextView header = (TextView) findViewById(R.id.header);
		Button submit = (Button) findViewById(R.id.submit);
		TextView txt3 = (TextView) findViewById(R.id.textView1);
		TextView txt4 = (TextView) findViewById(R.id.TextView01);
		TextView txt5 = (TextView) findViewById(R.id.TextView03);
		TextView txt6 = (TextView) findViewById(R.id.TextView04);
		TextView txt7 = (TextView) findViewById(R.id.TextView05);
		
		if(language_value.contains("E"))
		{
			txt1.setText("Here you can add a new hotel to mashhadnama.");
			txt2.setText("Please add the information:");
			header.setText("Add new place");
			submit.setText("Submit");
			txt3.setText("name: *");
			txt4.setText("address: *");
			txt5.setText("hotel star:");
			txt6.setText("website:");
			txt7.setText("tel:");
		}
		else if(language_value.contains("A"))
		{
			txt1.setText(Farsi.Convert("هنا يمكنك التسجيل فندق جديد."));
			txt2.setText(Farsi.Convert("إرسال الملف الفندق:"));
			header.setText(Farsi.Convert("إضافة مكان جديد"));
			submit.setText(Farsi.Convert("تسجيل"));
			txt3.setText(Farsi.Convert("اسم: *"));
			txt4.setText(Farsi.Convert("عنوان: *"));
			txt5.setText(Farsi.Convert("نجمة:"));
			txt6.setText(Farsi.Convert("وب سایت:"));
			txt7.setText(Farsi.Convert("رقم الهاتف:"));

			txt1.setTypeface(tf);
			txt2.setTypeface(tf);
			header.setTypeface(tf);
			submit.setTypeface(tf);
			txt3.setTypeface(tf);
			txt4.setTypeface(tf);
			txt5.setTypeface(tf);
			txt6.setTypeface(tf);
			txt7.setTypeface(tf);
		}
		else
		{
			txt1.setText(Farsi.Convert("این قسمت جهت ثبت یک هتل جدید توسط کاربران، در مشهد نما قرار داده شده است."));
			txt2.setText(Farsi.Convert("لطفا مشخصات هتل مورد نظر را وارد کنید:"));
			header.setText(Farsi.Convert("افزودن مکان جدید"));
			submit.setText(Farsi.Convert("ثبت"));
			txt3.setText(Farsi.Convert("نام: *"));
			txt4.setText(Farsi.Convert("آدرس: *"));
			txt5.setText(Farsi.Convert("ستاره هتل:"));
			txt6.setText(Farsi.Convert("وب سایت:"));
			txt7.setText(Farsi.Convert("تلفن:"));
			txt1.setTypeface(tf);
			txt2.setTypeface(tf);
			header.setTypeface(tf);
			submit.setTypeface(tf);
			txt3.setTypeface(tf);
			txt4.setTypeface(tf);
			txt5.setTypeface(tf);
			txt6.setTypeface(tf);
			txt7.setTypeface(tf);
		}
		
		// The launching intent must carry a "subject" extra; without extras or that key this line
		// throws and onCreate fails.
		subject = getIntent().getExtras().getString("subject").toString();
		
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// A new task is built per click because an AsyncTask instance can execute only
					// once; each further click starts another submission.
					AsyncTaskEx task = new AsyncTaskEx();
					task.execute();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"خطا در اتصال!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		String name, address, site, star, phone;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
			pb.setVisibility(View.VISIBLE);

			// The form is read here, on the UI thread, for doInBackground
			edt_name = (EditText) findViewById(R.id.name);
			name = edt_name.getText().toString();
			
			edt_address = (EditText) findViewById(R.id.address);
			address = edt_address.getText().toString();
			
			edt_site = (EditText) findViewById(R.id.site);
			site = edt_site.getText().toString();
			
			edt_star = (EditText) findViewById(R.id.star);
			star = edt_star.getText().toString();
			
			edt_phone = (EditText) findViewById(R.id.phone_number);
			phone = edt_phone.getText().toString();
		}

		protected Void doInBackground(Void... arg0) {
	
			try {
	        	// The body is form-urlencoded: each key and value is UTF-8 percent-encoded and
	        	// pairs are joined with "&", so a name of "A B" is sent as name=A+B.
	        	data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
	            data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address, "UTF-8");
	            data += "&" + URLEncoder.encode("site", "UTF-8") + "=" + URLEncoder.encode(site, "UTF-8");
	            data += "&" + URLEncoder.encode("star", "UTF-8") + "=" + URLEncoder.encode(star, "UTF-8");
	            data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
	            data += "&" + URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(subject, "UTF-8");
	            data += "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
	        } catch (UnsupportedEncodingException e1) {
	        	msg = "اتصال اینترنت برقرار نیست!";
	        	
	        }
	
	        BufferedReader reader=null;
	        // Send data
	        try
	        {
	            // Defined URL
	            URL url = new URL("http://places.example/app_php/newplaces.php");
	            
	            // check that user is loged in
	            if(!login_pref){
	            	msg = "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!";
	            }
	            else {
	            	// Only name and address are required, and whitespace-only text counts as
	            	// empty; star, site and phone may be blank.
	            	if(name.trim().length() > 0 && address.trim().length() > 0){
			            // Send POST data
			            URLConnection conn = url.openConnection();
			            // Enabling output makes the connection send a request body, which turns an
			            // HTTP request into a POST.
			            conn.setDoOutput(true);
			            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		            	wr.write(data);
			            wr.flush();
			            wr.close();
			            // Get the server response 
			            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			            StringBuilder sb = new StringBuilder();
			            String line = null;
			            // Read Server Response
			            while((line = reader.readLine()) != null)
			            {
			                   // Append server response in string
			                   sb.append(line);
			            }
			            msg = sb.toString();
			            // The activity is finished only after a server response; login and
			            // validation failures leave it open so the form can be corrected.
			            finish();
	            }
	            else{
	            	msg = "پر کردن تمامی فیلدهای ستاره دار الزامی است!";
	            }
	            }
	        }
	        catch(Exception e)
	        {
	        	// Any failure while connecting, writing or reading is reported with the same
	        	// no-connection message.
	        	msg = "اتصال اینترنت برقرار نیست!";
	        }
	        finally
	        {
	            try
	            {
	                // reader is still null when no request was made; the exception this throws is
	                // absorbed by the empty catch.
	                reader.close();
	            }
	            catch(Exception ex) {}
	        }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so it can hide the spinner and show msg;
			// any exception here is discarded.
			try {
				ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
				pb.setVisibility(View.INVISIBLE);
				
				Context context = getApplicationContext();
				Toast.makeText(context,
						msg,
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {

			}
		}
	}
	
/**
 * Builds a three-button dialog around message; status is not read.
 */
public void showAlertDialog(Context context, String message, Boolean status) {
		
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Message
        alertDialog.setMessage(message);
       
        // The login and registration buttons both finish this activity before starting their
        // screen, so Back does not return to the form.
        alertDialog.setButton2("ورود", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				add_hotel.this.finish();

	            Intent myIntent2 = new Intent(add_hotel.this, login.class);
	            startActivity(myIntent2);
			}
		});
        
        alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				add_hotel.this.finish();
				Intent myIntent = new Intent(add_hotel.this, registration.class);
	            startActivity(myIntent);
			}
		});
        
        // Cancel only dismisses the dialog and leaves the activity open.
        alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
			}
		});
       
        // Showing Alert Message
        alertDialog.show();
	}
}

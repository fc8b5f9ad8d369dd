/*
 * Lets a signed-in user submit a new store entry (name, address, product groups and optional
 * phone) to a remote PHP endpoint and shows the server's reply as a toast. onCreate picks a phone
 * or tablet layout and one of three label languages from preferences, then the submit button
 * starts AsyncTaskEx. That task reads the form on the UI thread, encodes and checks it on a worker
 * thread, and posts it as a form body. It closes this screen after a reply is read. The outer
 * fields data and msg carry the body and the message for the user between the task's phases.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class add_pooshak extends Activity {
	
	EditText edt_name;
	EditText edt_address;
	CheckBox male;
	CheckBox female;
	CheckBox children;
	String subject;
	EditText edt_phone;
	/**
	 * login_pref and username are read only once in onCreate, so signing in while this screen is
	 * open is not seen until the activity is created again.
	 */
	Boolean login_pref;
	SharedPreferences prefs;
	String username;
	String data;
	/**
	 * Written by doInBackground on every path it takes and shown by onPostExecute, so each
	 * submission overwrites the previous message.
	 */
	String msg;
	String language_value;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Defaults apply when a key is missing: not logged in, the literal username "NoValue!",
	    // and language "F", which selects the third label branch below.
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    login_pref=prefs.getBoolean("login", false);
	    username=prefs.getString("uname", "NoValue!");
	    language_value=prefs.getString("language", "F");
	    
	    
	    TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no phone radio, or one whose isTablet resource is true, gets the tablet
		// layout; the language then chooses between the English and the other variant of that
		// layout.
		if (telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet)) {
		    if(language_value.contains("E"))
		    	setContentView(R.layout.add_pooshak_en_tab);
		    else
		    	setContentView(R.layout.add_pooshak_tab);
		} else {
		    if(language_value.contains("E"))
		    	setContentView(R.layout.add_pooshak_en);
		    else
		    	setContentView(R.layout.add_pooshak);
		}
		
		//Normal font
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");


		//Set texts
		TextView txt1= (TextView) findViewById(R.id.TextView02);	
		TextView txt2= (TextView) findViewById(R.id.textView2);	
		TextView header= (TextView) findViewById(R.id.header);
		Button submit= (Button) findViewById(R.id.submit);
		TextView txt3= (TextView) findViewById(R.id.textView1);	
		TextView txt4= (TextView) findViewById(R.id.TextView01);
		TextView txt5= (TextView) findViewById(R.id.TextView03);
		TextView txt6= (TextView) findViewById(R.id.TextView05);
		male= (CheckBox) findViewById(R.id.checkBox1);
		female= (CheckBox) findViewById(R.id.checkBox2);
		children= (CheckBox) findViewById(R.id.checkBox3);
		
		
		
		
		// The checks use contains, not equals, and E is tested first, so a value holding both E
		// and A gets the English labels.
		if(language_value.contains("E")){
			txt1.setText("Here you can add a new clothing store to mashhadnama.");
			txt2.setText("Please add the information:");
			header.setText("Add new place");
			submit.setText("Submit");
			txt3.setText("name: *");
			txt4.setText("address: *");
			txt5.setText("products: *");
			txt6.setText("tel:");
			male.setText("Male");
			female.setText("Female");
			children.setText("Children");
		}	
		else if(language_value.contains("A")) {
			txt1.setText(Farsi.Convert("هنا يمكنك التسجيل مکان جديد."));
			txt1.setTypeface(tf);
			txt2.setText(Farsi.Convert("إرسال الملف المکان:"));
			txt2.setTypeface(tf);
			header.setText(Farsi.Convert("إضافة مكان جديد"));
			header.setTypeface(tf);
			submit.setText(Farsi.Convert("تسجيل"));
			submit.setTypeface(tf);
			txt3.setText(Farsi.Convert("اسم: *"));
			txt3.setTypeface(tf);
			txt4.setText(Farsi.Convert("عنوان: *"));
			txt4.setTypeface(tf);
			txt5.setText(Farsi.Convert("نتاج: *"));
			txt5.setTypeface(tf);
			txt6.setText(Farsi.Convert("رقم الهاتف:"));
			txt6.setTypeface(tf);
			male.setText("ذکر");
			male.setTypeface(tf);
			female.setText("انثی");
			female.setTypeface(tf);
			children.setText("طفولی");
			children.setTypeface(tf);
			
			
			
		}
		else{
		// Reached for any language value with neither E nor A, including the default "F".
		txt1.setText(Farsi.Convert("این قسمت جهت ثبت یک فروشگاه جدید توسط کاربران، در مشهد نما قرار داده شده است."));
		txt1.setTypeface(tf);
		txt2.setText(Farsi.Convert("لطفا مشخصات فروشگاه مورد نظر را وارد کنید:"));
		txt2.setTypeface(tf);
		header.setText(Farsi.Convert("افزودن مکان جدید"));
		header.setTypeface(tf);
		submit.setText(Farsi.Convert("ثبت"));
		submit.setTypeface(tf);
		txt3.setText(Farsi.Convert("نام: *"));
		txt3.setTypeface(tf);
		txt4.setText(Farsi.Convert("آدرس: *"));
		txt4.setTypeface(tf);
		txt5.setText(Farsi.Convert("محصولات: *"));
		txt5.setTypeface(tf);
		txt6.setText(Farsi.Convert("تلفن:"));
		txt6.setTypeface(tf);
		male.setText("مردانه");
		male.setTypeface(tf);
		female.setText("زنانه");
		female.setTypeface(tf);
		children.setText("بچگانه");
		children.setTypeface(tf);
		}
		
		
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a "subject" string: if the extras bundle or the key is
		// missing, this line throws and onCreate stops. The value is sent with every submission.
		subject = extras.getString("subject").toString();
		
		
		submit.setOnClickListener(new View.OnClickListener() {
			 
	        @Override
	        public void onClick(View v) {
	        	try{
					// A fresh task is built per click because an AsyncTask instance can be
					// executed only once; several quick clicks therefore start several
					// submissions.
					AsyncTaskEx task = new AsyncTaskEx();
					task.execute();
	        	}
	        	catch(Exception e){
	        		Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
	        	}
	        }
	    });
		
		
	  }
	
	/**
	 * Builds a three-button dialog. The login and register buttons finish this activity before
	 * starting the next one, so going back does not return here; the third button only dismisses
	 * the dialog.
	 */
	public void showAlertDialog(Context context,  String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
         
        // Setting Dialog Message
        alertDialog.setMessage(message);
        
         
        // Setting login button
        alertDialog.setButton2("ورود", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	add_pooshak.this.finish();
                Intent intent = new Intent(add_pooshak.this, login.class);
        		startActivity(intent);
            }
        });
        //Setting register button
        alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	add_pooshak.this.finish();
                Intent intent = new Intent(add_pooshak.this, registration.class);
        		startActivity(intent);
            }
        });
         //Setting cancel button
        alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	alertDialog.cancel();
            }
        });
        
 
        // Showing Alert Message
        alertDialog.show();
    }
	

	/**
	 * Runs the submission in three phases: onPreExecute on the UI thread, doInBackground on a
	 * worker thread, then onPostExecute on the UI thread, which reports whatever msg the worker
	 * left.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void>{
		String name_s, address_s, phone_s, products_s;

	    // can use UI thread here
	    @Override
	    protected void onPreExecute() {
	       super.onPreExecute();
	       findViewById(R.id.loading).setVisibility(View.VISIBLE);

			// The form is read here, on the UI thread, for doInBackground
			edt_name= (EditText)findViewById(R.id.name);
			name_s = edt_name.getText().toString();
			edt_address= (EditText)findViewById(R.id.address);
			address_s = edt_address.getText().toString();
			edt_phone= (EditText)findViewById(R.id.phone_number);
			phone_s = edt_phone.getText().toString();

			// Each checked box appends its token plus a slash, so checking male and children gives
			// "male/children/"; with nothing checked it stays empty and the required-field check
			// rejects the form.
			products_s="";
			if(male.isChecked())
				products_s=products_s+"male/";
			if(female.isChecked())
				products_s=products_s+"female/";
			if(children.isChecked())
				products_s=products_s+"children/";
	    }

	    // automatically done on worker thread (separate from UI thread)
	    @Override
	    protected Void doInBackground(final Void... args) {

			try {				
				// Builds an application/x-www-form-urlencoded body: a name of "Rose Shop" becomes
				// "name=Rose+Shop", and products "male/" becomes "products=male%2F". The parts are
				// joined with &.
				data = URLEncoder.encode("name", "UTF-8") + "="
						+ URLEncoder.encode(name_s, "UTF-8");
				data += "&" + URLEncoder.encode("address", "UTF-8") + "="
						+ URLEncoder.encode(address_s, "UTF-8");
				data += "&" + URLEncoder.encode("products", "UTF-8") + "="
						+ URLEncoder.encode(products_s, "UTF-8");
				data += "&" + URLEncoder.encode("phone", "UTF-8") + "="
						+ URLEncoder.encode(phone_s, "UTF-8");
				data += "&" + URLEncoder.encode("subject", "UTF-8") + "="
						+ URLEncoder.encode(subject, "UTF-8");
				data += "&" + URLEncoder.encode("username", "UTF-8") + "="
						+ URLEncoder.encode(username, "UTF-8");
				
				} catch (UnsupportedEncodingException e2) {
				msg="اتصال اینترنت برقرار نیست!";
				
				}

			// Declared outside the try so the finally block can reach it.
			BufferedReader reader = null;

			try
			{
				// Defined URL  where to send data
				URL url = new URL("http://cityguide.example/app_php/newplaces.php");
				
				// The login and field checks run before the connection is opened. On these early
				// returns reader is still null.
				if(!login_pref)
				{
					msg="جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!";
					return null;
				}
				// The name and address are trimmed, so a field of only spaces counts as empty.
				// At least one product box is required, and the phone is optional.
				if(name_s.trim().length()<=0||address_s.trim().length()<=0||products_s.length()<=0)
				{
					msg="پر کردن تمامی فیلدهای ستاره دار الزامی است!";
					return null;
				}
				
				// Send POST data request
				URLConnection conn = url.openConnection(); 
				// Enabling output makes the connection send the body as a POST. The writer is
				// flushed and closed before the reply is requested.
				conn.setDoOutput(true); 
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write( data );
				wr.flush(); 
				wr.close();

				// Get the server response 

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream())); 
				// readLine strips line breaks, so a two-line reply "ok" and "saved" is joined as
				// "oksaved".
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while((line = reader.readLine()) != null)
				{
					// Append server response in string
					sb.append(line);
				}


				// Append Server Response To Content String 
				msg = sb.toString();
				// Only a reply that was read completely closes the form. onPostExecute still shows
				// the toast through the application context after that.
				finish();

			}
			catch(Exception ex)
			{
				// Any failure while connecting, writing or reading ends here with the same
				// connection message; this includes getInputStream throwing for an error status.
				msg="اتصال اینترنت برقرار نیست!";

			}
			finally
			{
				// Closing has its own try so that an exception here cannot escape. On the early
				// returns reader is still null, and the exception that follows is ignored.
				try
				{
					reader.close();
				}

				catch(Exception ex) {}
			}   
	        return null;
	    }


	    // can use UI thread here
	    @Override
	    protected void onPostExecute(final Void unused) {
	    	try
			{
	    		// Hides the spinner and toasts msg, which at this point is the server reply, a
	    		// validation message or the connection message, depending on where doInBackground
	    		// stopped.
	    		ProgressBar  pr = (ProgressBar) findViewById(R.id.loading);
	    		pr.setVisibility(View.INVISIBLE);
	    		Context context = getApplicationContext();
	    		CharSequence text = msg;
	    		int duration = Toast.LENGTH_LONG;

	    		Toast toast = Toast.makeText(context, text, duration);
	    		toast.show();
			}
			catch(Exception ex){}
	    }
	}
	

	
	
}

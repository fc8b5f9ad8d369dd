/*
 * Shows a form for adding a new restaurant and sends it to a web server. onCreate picks a layout
 * from the device type and the saved language, then sets each widget's label and font for that
 * language. It also reads the "subject" extra and wires the submit button. Each click starts an
 * AsyncTaskEx: onPreExecute reads the form on the UI thread, doInBackground checks login and
 * required fields and POSTs a URL-encoded body, and onPostExecute shows the result in a toast. The
 * task's phases pass data through the shared fields name/address/phone, category, data and msg.
 * showAlertDialog builds a three-button dialog that can lead to the login or registration screens.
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

public class add_food extends Activity {
	EditText edt_name;
	EditText edt_address;
	EditText edt_phone;
	String category;
	String subject;
	String msg;
	/**
	 * Toast text for the current submission. doInBackground always sets it (error, validation
	 * message or server reply) and onPostExecute reads it afterwards; AsyncTask runs those two
	 * steps in that order.
	 */
	String username;;
	/**
	 * URL-encoded request body, rebuilt from scratch on every submission before the login and
	 * field checks run.
	 */
	String data;
	Boolean login_pref;
	SharedPreferences prefs;
	String language_value;
	/**
	 * Ten restaurant-type checkboxes; onPreExecute maps each to one fixed digit in category.
	 */
	CheckBox fastfood,irani,pizza,sandwich,farangi,sofrekhane,kababi,torki,kentaki,giahi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Defaults when nothing is saved: not logged in, username "NoValue!", language "F". Any
		// language value without "E" or "A" gets the last label branch.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		login_pref = prefs.getBoolean("login", false);
		username = prefs.getString("uname", "NoValue!");
		language_value = prefs.getString("language", "F");
		
		
		// The tablet layout is used when the device has no phone radio or the isTablet resource is
		// true; inside each case, a language value containing "E" selects the English layout.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet) ){	
				if(language_value.contains("E")){
					setContentView(R.layout.add_food_en_tab);
					}else setContentView(R.layout.add_food_tab);
				}
		else{	
				if(language_value.contains("E")){
					setContentView(R.layout.add_food_en);
					}else setContentView(R.layout.add_food);				
				}
		
		// The font is loaded once here but applied only in the two non-English branches; English
		// labels keep the layout's default font.
		final Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BYEKAN.TTF");
		
        TextView txt1 = (TextView) findViewById(R.id.TextView02);
        TextView txt2 = (TextView) findViewById(R.id.textView2);
        TextView header = (TextView) findViewById(R.id.header);
        Button submit = (Button) findViewById(R.id.submit);
        TextView txt3 = (TextView) findViewById(R.id.textView1);
        TextView txt4 = (TextView) findViewById(R.id.TextView01);
        TextView txt5 = (TextView) findViewById(R.id.TextView03);
        TextView txt6 = (TextView) findViewById(R.id.TextView05);
        fastfood = (CheckBox) findViewById(R.id.checkBox2);
        irani = (CheckBox) findViewById(R.id.checkBox1);
        pizza = (CheckBox) findViewById(R.id.checkBox3);
        sandwich = (CheckBox) findViewById(R.id.checkBox4);
        farangi = (CheckBox) findViewById(R.id.checkBox5);
        sofrekhane = (CheckBox) findViewById(R.id.checkBox6);
        kababi = (CheckBox) findViewById(R.id.checkBox7);
        torki = (CheckBox) findViewById(R.id.checkBox8);
        kentaki = (CheckBox) findViewById(R.id.checkBox9);
        giahi = (CheckBox) findViewById(R.id.checkBox10);
        
        // These checks use contains() and run in order, so a value holding both "E" and "A" takes
        // the English branch.
        if(language_value.contains("E")){
        	  header.setText(Farsi.Convert("Add new place"));
              txt1.setText(Farsi.Convert("Here you can add a new restaurant to mashhadnama."));
              txt2.setText(Farsi.Convert("Please add the restaurant's information:"));
              submit.setText(Farsi.Convert("Submit"));
              txt3.setText("name:*");
              txt4.setText("address:*");
              txt5.setText("category:*");
              txt6.setText("tel:");
              fastfood.setText("Fast Food");
              irani.setText("Iranian Food");
              pizza.setText("Pizza");
              sandwich.setText("Sandwitch");
              farangi.setText("Farang Food");
              sofrekhane.setText("Traditional");
              kababi.setText("Barbecues");
              torki.setText("Turkish Roast");
              kentaki.setText("Kentucky");
              giahi.setText("Vegetarian");
        }
        
        else if (language_value.contains("A")) {
                txt1.setTypeface(tf);
                txt2.setTypeface(tf);
                header.setTypeface(tf);
                submit.setTypeface(tf);
                txt3.setTypeface(tf);
                txt4.setTypeface(tf);
                txt5.setTypeface(tf);
                txt6.setTypeface(tf);
                fastfood.setTypeface(tf);
                irani.setTypeface(tf);
                pizza.setTypeface(tf);
                sandwich.setTypeface(tf);
                farangi.setTypeface(tf);
                sofrekhane.setTypeface(tf);
                kababi.setTypeface(tf);
                torki.setTypeface(tf);
                kentaki.setTypeface(tf);
                giahi.setTypeface(tf);
                
                header.setText(Farsi.Convert("\u0625\u0636\u0627\u0641\u0629 \u0645\u0643\u0627\u0646 \u062c\u062f\u064a\u062f"));
                txt1.setText(Farsi.Convert("\u0647\u0646\u0627 \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0645\u0637\u0639\u0645 \u062c\u062f\u064a\u062f."));
                txt2.setText(Farsi.Convert("\u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0637\u0639\u0645:"));
                submit.setText(Farsi.Convert("\u062a\u0633\u062c\u064a\u0644"));
                txt3.setText(Farsi.Convert("\u0627\u0633\u0645:*"));
                txt4.setText(Farsi.Convert("\u0639\u0646\u0648\u0627\u0646:*"));
                txt5.setText(Farsi.Convert("\u0646\u0648\u0639:*"));
                txt6.setText(Farsi.Convert("\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641:"));
                fastfood.setText(Farsi.Convert("\u0641\u0633\u062a \u0641\u0648\u062f"));
                irani.setText(Farsi.Convert("\u0627\u0644\u063a\u0630\u0627\u0621 \u0627\u0644\u0627\u06cc\u0631\u0627\u0646\u06cc\u0647"));
                pizza.setText(Farsi.Convert("\u0628\u06cc\u062a\u0632\u0627"));
                sandwich.setText(Farsi.Convert("\u0634\u0637\u06cc\u0631\u0647"));
                farangi.setText(Farsi.Convert("\u0627\u0644\u063a\u0630\u0627\u0621 \u0627\u0644\u0627\u0648\u0631\u0648\u0628\u06cc\u0647"));
                sofrekhane.setText(Farsi.Convert("\u0645\u0637\u0639\u0645 \u0627\u0644\u062a\u0642\u0644\u06cc\u062f\u06cc\u0647"));
                kababi.setText(Farsi.Convert("\u062d\u0641\u0644\u0627\u062a \u0627\u0644\u0634\u0648\u0627\u0621 \u0648\u0627\u0644\u06a9\u0628\u062f"));
                torki.setText(Farsi.Convert("\u0645\u0634\u0648\u06cc \u062a\u0631\u06a9\u06cc\u0627"));
                kentaki.setText(Farsi.Convert("\u06a9\u0646\u062a\u0627\u06a9\u06cc"));
                giahi.setText(Farsi.Convert("\u0627\u0644\u063a\u0630\u0627\u0621 \u0627\u0644\u0646\u0628\u0627\u062a\u06cc"));
        } 
        
        else {
                txt1.setTypeface(tf);
                txt2.setTypeface(tf);
                header.setTypeface(tf);
                txt3.setTypeface(tf);
                txt4.setTypeface(tf);
                txt5.setTypeface(tf);
                txt6.setTypeface(tf);
                submit.setTypeface(tf);
                fastfood.setTypeface(tf);
                irani.setTypeface(tf);
                pizza.setTypeface(tf);
                sandwich.setTypeface(tf);
                farangi.setTypeface(tf);
                sofrekhane.setTypeface(tf);
                kababi.setTypeface(tf);
                torki.setTypeface(tf);
                kentaki.setTypeface(tf);
                giahi.setTypeface(tf);

                header.setText(Farsi.Convert("\u0627\u0641\u0632\u0648\u062f\u0646 \u0645\u06a9\u0627\u0646 \u062c\u062f\u06cc\u062f"));
                txt1.setText(Farsi.Convert("\u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u062c\u0647\u062a \u062b\u0628\u062a \u06cc\u06a9 \u0631\u0633\u062a\u0648\u0631\u0627\u0646 \u062c\u062f\u06cc\u062f \u062a\u0648\u0633\u0637 \u06a9\u0627\u0631\u0628\u0631\u0627\u0646\u060c \u062f\u0631 \u0645\u0634\u0647\u062f \u0646\u0645\u0627 \u0642\u0631\u0627\u0631 \u062f\u0627\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a."
                       ));
                txt2.setText(Farsi.Convert("\u0644\u0637\u0641\u0627 \u0645\u0634\u062e\u0635\u0627\u062a \u0631\u0633\u062a\u0648\u0631\u0627\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f:"));
                submit.setText(Farsi.Convert("\u062b\u0628\u062a"));
                txt3.setText(Farsi.Convert("\u0646\u0627\u0645:*"));
                txt4.setText(Farsi.Convert("\u0622\u062f\u0631\u0633:*"));
                txt5.setText(Farsi.Convert("\u0646\u0648\u0639 \u0631\u0633\u062a\u0648\u0631\u0627\u0646:*"));
                txt6.setText(Farsi.Convert("\u062a\u0644\u0641\u0646:"));
                fastfood.setText(Farsi.Convert("\u0641\u0633\u062a \u0641\u0648\u062f"));
        		irani.setText(Farsi.Convert("\u063a\u0630\u0627\u06cc \u0627\u06cc\u0631\u0627\u0646\u06cc"));
        		pizza.setText(Farsi.Convert("\u067e\u06cc\u062a\u0632\u0627"));
                sandwich.setText(Farsi.Convert("\u0633\u0627\u0646\u062f\u0648\u06cc\u0686"));
                farangi.setText(Farsi.Convert("\u063a\u0630\u0627\u06cc \u0641\u0631\u0646\u06af\u06cc"));
                sofrekhane.setText(Farsi.Convert("\u0633\u0641\u0631\u0647 \u062e\u0627\u0646\u0647"));
                kababi.setText(Farsi.Convert("\u06a9\u0628\u0627\u0628\u06cc \u0648 \u062c\u06af\u0631\u06a9\u06cc"));
        		torki.setText(Farsi.Convert("\u06a9\u0628\u0627\u0628 \u062a\u0631\u06a9\u06cc"));
                kentaki.setText(Farsi.Convert("\u06a9\u0646\u062a\u0627\u06a9\u06cc"));
                giahi.setText(Farsi.Convert("\u063a\u0630\u0627\u06cc \u06af\u06cc\u0627\u0647\u06cc"));
                }
		// The launching intent must carry a "subject" string extra. If there are no extras at all,
		// getExtras() returns null and this line throws, ending onCreate.
		subject = getIntent().getExtras().getString("subject").toString();
		
		

        // Each click builds a new task, because one AsyncTask instance may be executed only once.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                            new AsyncTaskEx().execute();
                    } catch (Exception ex) {
                            // Shown only if starting the task throws. Network failures happen
                            // later, inside doInBackground, and are reported through msg instead.
                            Toast.makeText(getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!", Toast.LENGTH_LONG).show();
                    }
            }
    });
	}
	
	/**
	 * Runs one submission in three phases: onPreExecute on the UI thread, doInBackground on a
	 * worker thread, then onPostExecute back on the UI thread.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		/**
		 * Snapshots of the form fields, taken in onPreExecute so the worker thread never touches
		 * views.
		 */
		String name, address, phone;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Builds a body such as
				// name=Shandiz+Grill&address=...&phone=&subject=...&username=...&category=13.
				// URLEncoder turns spaces into "+", and an empty phone yields "phone=".
				data = URLEncoder.encode("name", "UTF-8") + "="
						+ URLEncoder.encode(name, "UTF-8");				
				data += "&" + URLEncoder.encode("address", "UTF-8") + "="
						+ URLEncoder.encode(address, "UTF-8");
				data += "&" + URLEncoder.encode("phone", "UTF-8") + "="
						+ URLEncoder.encode(phone, "UTF-8");
				data += "&" + URLEncoder.encode("subject", "UTF-8") + "="
						+ URLEncoder.encode(subject, "UTF-8");
				data += "&" + URLEncoder.encode("username", "UTF-8") + "="
						+ URLEncoder.encode(username, "UTF-8");
				data += "&" + URLEncoder.encode("category", "UTF-8") + "="
						+ URLEncoder.encode(category, "UTF-8");
				
			} catch (UnsupportedEncodingException unencoding) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run. If it did, msg is set here but the method still goes on to the
				// checks below.
				msg = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!";
			}

			BufferedReader reader = null;
			try {
				// Defined URL object
				URL url = new URL("http://places.example/app_php/newplaces.php");
				// The login check runs before field validation and before any connection opens. A
				// logged-out user gets only the login message, even if fields are also missing.
				if (!login_pref){
	            	msg = "\u062c\u0647\u062a \u062b\u0628\u062a \u0646\u0638\u0631 \u062e\u0648\u062f\u060c \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u062b\u0628\u062a \u0646\u0627\u0645 \u06a9\u0631\u062f\u0647 \u0648 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f!";
					return null;
				}
				// Name and address are trimmed, so "   " counts as empty. category is empty when
				// no box is checked. Phone is not checked here.
				if (name.trim().length()<=0 || address.trim().length()<=0 || category.length()<=0){
					msg = "\u067e\u0631 \u06a9\u0631\u062f\u0646 \u062a\u0645\u0627\u0645\u06cc \u0641\u06cc\u0644\u062f\u0647\u0627\u06cc \u0633\u062a\u0627\u0631\u0647 \u062f\u0627\u0631 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a!";
	            	return null;
	            }
				// Send data
				URLConnection conn = url.openConnection();
				// Enabling output makes URLConnection send the request as a POST with the body
				// written below.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();
				// The writer is closed before getInputStream so the whole body is sent before the
				// reply is read.
				wr.close();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				// readLine drops line breaks and the loop adds none back, so a reply of "ok" then
				// "saved" becomes "oksaved".
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line);
				}
				msg = sb.toString();
				// Runs only after the full reply has been read. The activity is closed, and
				// onPostExecute still shows the reply as a toast through the application context.
				finish();
			} catch (Exception ex) {
				// Any failure in the exchange (unreachable host, HTTP error, read error) replaces
				// msg with one fixed message.
				msg = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!";
			} finally {
				try {
					// Close errors are ignored so the finally block cannot override the message
					// already set.
					reader.close();
				} catch (Exception ex) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Hides the indicator made visible in onPreExecute. The catch keeps a failed view
				// lookup or toast from crashing the app.
				ProgressBar bar = (ProgressBar) findViewById(R.id.loading);
				bar.setVisibility(View.INVISIBLE);
				Context c = getApplicationContext();
				Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
			} catch (Exception ex) {

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground, which is why views are
			// read here and not in the worker.
			ProgressBar bar = (ProgressBar) findViewById(R.id.loading);
			bar.setVisibility(View.VISIBLE);

			// The form is read here, on the UI thread, for doInBackground
			edt_name = (EditText) findViewById(R.id.name);
			name = edt_name.getText().toString();
			
			edt_address = (EditText) findViewById(R.id.address);
			address = edt_address.getText().toString();
			
			edt_phone = (EditText) findViewById(R.id.phone_number);
			phone = edt_phone.getText().toString();

			// One digit per checked restaurant type
			category = "";
			if (fastfood.isChecked()) category += "1";
			if (irani.isChecked()) category += "2";
			if (pizza.isChecked()) category += "3";
			if (sandwich.isChecked()) category += "4";
			if (farangi.isChecked()) category += "5";
			if (sofrekhane.isChecked()) category += "6";
			if (kababi.isChecked()) category += "7";
			if (torki.isChecked()) category += "8";
			if (kentaki.isChecked()) category += "9";
			if (giahi.isChecked()) category += "0";
		}
	}
	/**
	 * Builds and shows a dialog with message as its text and three buttons. Two buttons close this
	 * activity and open login or registration; the third only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String message,
   		         Boolean status) {
   		          final AlertDialog alertDialog = new AlertDialog.Builder(context)
   		            .create();
   		          // Setting Dialog Message
   		          alertDialog.setMessage(message);
   		          // setButton2, setButton3 and setButton are the older AlertDialog button slots
   		          // (negative, neutral, positive). Which side each appears on depends on the
   		          // platform version.
   		          alertDialog.setButton2("\u0648\u0631\u0648\u062f",
		        		  new DialogInterface.OnClickListener() {
		        		   public void onClick(final DialogInterface dialog,
		        		     final int which) {		        		    
		        		  // finish() only marks this activity to close, so startActivity below
		        		  // still runs and the new screen replaces this one.
		        		  finish();
	        			  Intent intent = new Intent(add_food.this,
	        			  login.class);
	        			  startActivity(intent);
		        		   }
		        		  });
   		          alertDialog.setButton3("\u062b\u0628\u062a \u0646\u0627\u0645",
   		            new DialogInterface.OnClickListener() {
   		             public void onClick(final DialogInterface dialog,
   		               final int which) {   		      
   		    			finish();
   		    			  Intent intent = new Intent(add_food.this,
   	   		    			  registration.class);
   	   		    			  startActivity(intent);
   		             }
   		            });
   		          alertDialog.setButton("\u0644\u063a\u0648",
   		   	            new DialogInterface.OnClickListener() {
   		   	             public void onClick(final DialogInterface dialog,
   		   	               final int which) {
   		   	            // Cancelling dismisses the dialog and leaves this activity and the form as
   		   	            // they are.
   		   	            alertDialog.cancel();
   		   	             }
   		   	            });
   		          // Showing Alert Message
   		          alertDialog.show();
   		         }

}

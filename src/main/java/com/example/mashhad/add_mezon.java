/*
 * Shows a form for proposing a new place and posts it to a server. onCreate chooses one of four
 * layouts from the device type and the stored language preference, then labels the form in
 * English, or through Farsi.Convert with a bundled font. Each submit click starts an AsyncTaskEx.
 * Its onPreExecute reads the form on the UI thread, doInBackground checks the login flag and the
 * required fields and posts a URL-encoded body, and onPostExecute shows the resulting text in a
 * toast. The outer fields data, msg, subject, username and login_pref are shared between the
 * activity and the task.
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

/**
 * Behavior is driven by stored preferences and one intent extra, so the same activity serves every
 * language and device size.
 */
public class add_mezon extends Activity{
	
	SharedPreferences prefs ;
	String username;
	String language_value;
	EditText edt_name,edt_address,edt_manager,edt_phone;  
    /**
     * data holds the encoded request body, and msg holds the last outcome text that doInBackground
     * sets for onPostExecute to show. subject is taken from the launching intent.
     */
    String data,subject,msg;
	/**
	 * Read once in onCreate, so logging in after this screen opened is not seen until the activity
	 * is recreated.
	 */
	Boolean login_pref;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	login_pref = prefs.getBoolean("login", false);
    	// When no name is stored, the fallback string is still sent later as the username
    	// parameter.
    	username = prefs.getString("uname", "NoValue!");
    	// Defaults to "F". Later checks use contains() and test "E" before "A", so a value holding
    	// both letters selects English.
    	language_value = prefs.getString("language","F");

    	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The tablet layout is used when the device has no phone radio or the isTablet resource is
		// true. Either condition alone is enough.
		if( tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet) )
		{
			// Only English gets its own layout, so the "A" and default languages share the same
			// non-English layout file.
			if(language_value.contains("E"))
		    	 setContentView(R.layout.add_mezon_en_tab);
		    else
		    	 setContentView(R.layout.add_mezon_tab);
		}
		else
		{
			if(language_value.contains("E"))
		    	 setContentView(R.layout.add_mezon_en);
		    else
		    	 setContentView(R.layout.add_mezon);
		}
		
		// create a Typeface from the .ttf
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
	    	 
	    	// These ids must exist in all four layouts. If one is missing, findViewById returns
	    	// null and the setText calls below throw.
	    	TextView txt1 = (TextView)findViewById(R.id.TextView02);
	    	TextView txt2 = (TextView)findViewById(R.id.textView2);
	    	TextView header = (TextView)findViewById(R.id.header);
	    	Button submit = (Button)findViewById(R.id.submit);
	    	TextView txt3 = (TextView)findViewById(R.id.textView1);
	    	TextView txt4 = (TextView)findViewById(R.id.TextView01);
	    	TextView txt5 = (TextView)findViewById(R.id.TextView03);
	    	TextView txt6 = (TextView)findViewById(R.id.TextView05);

			// English labels keep the layout's default typeface, while the other two branches
			// apply tf to every label and the button.
			if(language_value.contains("E"))
	    	{
	    		 txt1.setText("Here you can add a new meson store to mashhadnama.");
	    		 txt2.setText("Please add the information:");
	    		 header.setText("Add new place");
	    		 submit.setText("Submit");
	    		 txt3.setText("name: *");
	    		 txt4.setText("address: *");
	    		 txt5.setText("manager:");
	    		 txt6.setText("tel:");
	    	}
		    else if(language_value.contains("A"))
		    {
		    	txt1.setText(Farsi.Convert("\u0647\u0646\u0627 \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0645\u06cc\u0632\u0648\u0646\u0627\u062a \u062c\u062f\u064a\u062f."));
		    	txt1.setTypeface(tf);
		    	txt2.setText(Farsi.Convert("\u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u06a9\u0627\u0646:"));
		    	txt2.setTypeface(tf);
		    	header.setText(Farsi.Convert("\u0625\u0636\u0627\u0641\u0629 \u0645\u0643\u0627\u0646 \u062c\u062f\u064a\u062f"));
		    	header.setTypeface(tf);
		    	submit.setText(Farsi.Convert("\u062a\u0633\u062c\u064a\u0644"));
		    	submit.setTypeface(tf);
		    	txt3.setText(Farsi.Convert("\u0627\u0633\u0645: *"));
		    	txt3.setTypeface(tf);
		    	txt4.setText(Farsi.Convert("\u0639\u0646\u0648\u0627\u0646: *"));
		    	txt4.setTypeface(tf);
		    	txt5.setText(Farsi.Convert("\u0645\u062f\u06cc\u0631:"));
		    	txt5.setTypeface(tf);
		    	txt6.setText(Farsi.Convert("\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641:"));
		    	txt6.setTypeface(tf);
		    }
		    else
		    {
		    	 txt1.setText(Farsi.Convert("\u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u062c\u0647\u062a \u062b\u0628\u062a \u06cc\u06a9 \u0645\u0632\u0648\u0646 \u062c\u062f\u06cc\u062f \u062a\u0648\u0633\u0637 \u06a9\u0627\u0631\u0628\u0631\u0627\u0646\u060c \u062f\u0631 \u0645\u0634\u0647\u062f \u0646\u0645\u0627 \u0642\u0631\u0627\u0631 \u062f\u0627\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a."));
		    	 txt1.setTypeface(tf);
		    	 txt2.setText(Farsi.Convert("\u0644\u0637\u0641\u0627 \u0645\u0634\u062e\u0635\u0627\u062a \u0645\u0632\u0648\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f:"));
		    	 txt2.setTypeface(tf);
		    	 header.setText(Farsi.Convert("\u0627\u0641\u0632\u0648\u062f\u0646 \u0645\u06a9\u0627\u0646 \u062c\u062f\u06cc\u062f"));
		    	 header.setTypeface(tf);
		    	 submit.setText(Farsi.Convert("\u062b\u0628\u062a"));
		    	 submit.setTypeface(tf);
		    	 txt3.setText(Farsi.Convert("\u0646\u0627\u0645: *"));
		    	 txt3.setTypeface(tf);
		    	 txt4.setText(Farsi.Convert("\u0622\u062f\u0631\u0633: *"));
		    	 txt4.setTypeface(tf);
		    	 txt5.setText(Farsi.Convert("\u0645\u062f\u06cc\u0631\u06cc\u062a:"));
		    	 txt5.setTypeface(tf);
		    	 txt6.setText(Farsi.Convert("\u062a\u0644\u0641\u0646:"));
		    	 txt6.setTypeface(tf);
		    }
		    
	    	// gets the subject from the intent extras
		    subject = getIntent().getExtras().getString("subject").toString();
	    	    	
		    // Each click creates a fresh task, because an AsyncTask instance can run only once.
		    // The catch covers only failures while starting the task, since errors in the
		    // background are reported through msg.
		    submit.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					try
					{
						new AsyncTaskEx().execute();
					}
					catch(Exception e)
					{
						Context c=getApplicationContext();
						Toast display = Toast.makeText(c, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!", Toast.LENGTH_LONG);
						display.show();
					}
				}
			});

	}
    
    /**
     * The login and registration buttons call finish() before starting the next activity, so
     * pressing back does not return to this form. The cancel button only dismisses the dialog.
     */
    public void showAlertDialog(Context context, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
         

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting login button
        alertDialog.setButton2("\u0648\u0631\u0648\u062f", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which)
        {
        finish();
        Intent intent = new Intent(add_mezon.this,login.class);
        startActivity(intent);
        }
        });
     // Setting registration button
        alertDialog.setButton3("\u062b\u0628\u062a \u0646\u0627\u0645", new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialog, int which)
	        {
	        finish();
	        Intent intent = new Intent(add_mezon.this,registration.class);
	        startActivity(intent);
	        }
	        });
        // Setting cancel button
        alertDialog.setButton("\u0644\u063a\u0648", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which)
        {
        alertDialog.cancel();
        }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    
    /**
     * Runs in order onPreExecute (UI thread), doInBackground (worker thread), onPostExecute (UI
     * thread). The form values captured in name, address, manager and phone are therefore fixed at
     * click time.
     */
    private class AsyncTaskEx extends AsyncTask<Void, Void, Void>
    {
        String name, address, manager, phone;

        @Override
        protected Void doInBackground(Void... params)
        {
	    	try {
	    		// Builds a form-encoded body of six key=value pairs joined by "&". For example, a
	    		// name of "Rose Shop" becomes "name=Rose+Shop".
	    		data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
	    		data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address, "UTF-8");
	    		data += "&" + URLEncoder.encode("manager", "UTF-8") + "=" + URLEncoder.encode(manager, "UTF-8");
	    		data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
	    		data += "&" + URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(subject, "UTF-8");
	    		data += "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
	    	} catch (UnsupportedEncodingException e1) {
				msg = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!";
			}
	    	
	    	
            BufferedReader reader = null;
            try {
            	// Send data 
                URL url = new URL("http://newplaces.example/app_php/newplaces.php");

                // Validation runs after the body is built but before any connection opens. Each
                // early return leaves its message in msg, and onPostExecute still shows it. Login
                // is checked first, so a logged-out user with empty fields sees the login message.
                if(login_pref == false)
            	{
        			msg = "\u062c\u0647\u062a \u062b\u0628\u062a \u0646\u0638\u0631 \u062e\u0648\u062f\u060c \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u062b\u0628\u062a \u0646\u0627\u0645 \u06a9\u0631\u062f\u0647 \u0648 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f!";
        			return null;
            	}
                else if(name.trim().length() <= 0 || address.trim().length() <= 0)
    			{
    				msg = "\u067e\u0631 \u06a9\u0631\u062f\u0646 \u062a\u0645\u0627\u0645\u06cc \u0641\u06cc\u0644\u062f\u0647\u0627\u06cc \u0633\u062a\u0627\u0631\u0647 \u062f\u0627\u0631 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a!";
    				return null;
    			}

                // With setDoOutput(true), an http URLConnection sends the written body as a POST.
                // After URL encoding the body is plain ASCII, so the writer's default charset does
                // not change it.
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The body must be completely written and closed before getInputStream(), which
                // completes the request and waits for the reply.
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

                // The server's raw reply becomes the toast text, so whatever the server prints is
                // what the user reads.
                msg = sb.toString();
                
                // The activity is asked to close after a reply. onPostExecute uses the application
                // context for its toast, so the message still appears.
                finish();
            }
            catch(Exception ex)
            {
            	// Any failure here, such as a bad connection or a missing view value, replaces msg
            	// with one fixed message.
            	msg = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a!";
            }
            finally
            {
                // After an early return or a failed connection, reader is still null. The
                // exception from close() is then swallowed by the empty catch.
                try
                {
                    reader.close();
                }

                catch(Exception ex) {}
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
        	try{
        		// Hides the bar that onPreExecute made visible. Exceptions are ignored, so a
        		// missing bar or a finished activity does not crash the app.
        		ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
        		bar.setVisibility(View.INVISIBLE);
        		
                Context c=getApplicationContext();
                Toast display = Toast.makeText(c, msg, Toast.LENGTH_LONG);
                display.show();
        	}
        	catch(Exception ex) {}
        }
        
        @Override
        protected void onPreExecute() 
        {
          super.onPreExecute();
          // The bar is shown before the fields are read, so it appears as soon as the user taps
          // submit.
          ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
          bar.setVisibility(View.VISIBLE);

          // The form is read here, on the UI thread, for doInBackground
          edt_name=(EditText)findViewById(R.id.name);
          name=edt_name.getText().toString();
          edt_address=(EditText)findViewById(R.id.address);
          address=edt_address.getText().toString();
          edt_manager=(EditText)findViewById(R.id.manager);
          manager=edt_manager.getText().toString();
          edt_phone=(EditText)findViewById(R.id.phone_number);
          phone=edt_phone.getText().toString();
        }
    }

}

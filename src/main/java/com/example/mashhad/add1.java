/*
 * Lets a signed-in user propose a new place. onCreate picks a phone or tablet layout and English,
 * Arabic or Persian labels from the shared preferences, and the submit button starts AsyncTaskEx.
 * That task reads the name and address fields on the UI thread, then URL-encodes them with the
 * intent's subject and the stored username. It POSTs them in the background only when the login
 * flag is set and both fields are non-blank. The background step always leaves a message in msg,
 * which onPostExecute shows as a toast after hiding the progress bar.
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

public class add1 extends Activity{

	/**
	 * msg is written by the background task and read in onPostExecute; data holds the form body
	 * built for the POST.
	 */
	String msg,data,username,language_value,subject;
    SharedPreferences prefs;
    /**
     * Read once in onCreate, so a login made while this screen is open is not seen until the
     * activity is created again.
     */
    Boolean login_pref;
    EditText edt_name, edt_address;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //user preferences
		prefs =  PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults are not logged in, username "NoValue!" and language "F"; any language value
		// without "E" or "A" falls through to the Persian texts below.
		login_pref = prefs.getBoolean("login",false);
        username = prefs.getString("uname", "NoValue!");
        language_value = prefs.getString("language", "F");

		//content
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    // A device with no phone radio, or one the isTablet resource marks as a tablet, gets the
	    // tablet layout; the language only chooses between the English and default variant of
	    // each.
	    if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet)){
	    	if (language_value.contains("E")){
	    		setContentView(R.layout.add1_en_tab);
	    	}else
	    		setContentView(R.layout.add1_tab);
	    }else{
			if (language_value.contains("E")){
				setContentView(R.layout.add1_en);
			}else
				setContentView(R.layout.add1);
	    }

		//changing font of headers
	    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		TextView textView1 = (TextView) findViewById(R.id.TextView02);
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView1);
		TextView textView4 = (TextView) findViewById(R.id.TextView01);
		TextView header = (TextView) findViewById(R.id.header);
		Button submit = (Button) findViewById(R.id.submit);

        //filling strings based on the language
        if (language_value.contains("E")){
            textView1.setText("Here you can add a new place to mashhadnama.");
            textView2.setText("Please add the information:");
            header.setText("Add new place");
            submit.setText("Submit");
            textView3.setText("name:*");
            textView4.setText("address:*");
        }
		else if (language_value.contains("A")){
			textView1.setTypeface(font);
			textView2.setTypeface(font);
			header.setTypeface(font);
			submit.setTypeface(font);
            textView1.setText(Farsi.Convert(
                    "\u0647\u0646\u0627 \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0645\u06a9\u0627\u0646 \u062c\u062f\u064a\u062f."));
            textView2.setText(Farsi.Convert(
                    "\u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u06a9\u0627\u0646:"));
            header.setText(Farsi.Convert(
                    "\u0625\u0636\u0627\u0641\u0629 \u0645\u0643\u0627\u0646 \u062c\u062f\u064a\u062f"));
            submit.setText(Farsi.Convert("تسجيل"));
            textView3.setText(Farsi.Convert("اسم:*"));
			textView3.setTypeface(font);
			textView4.setText(Farsi.Convert("عنوان:*"));
			textView4.setTypeface(font);

        }
        else{
			textView1.setTypeface(font);
			textView2.setTypeface(font);
			header.setTypeface(font);
			submit.setTypeface(font);
            textView1.setText(Farsi.Convert("این قسمت جهت ثبت یک مکان جدید توسط کاربران، "+
                    "در مشهد نما قرار داده شده است."));
            textView2.setText(Farsi.Convert("لطفا مشخصات مکان مورد نظر را وارد کنید:"));
            header.setText(Farsi.Convert("افزودن مکان جدید"));
            submit.setText(Farsi.Convert("ثبت"));
            textView3.setText(Farsi.Convert("نام:*"));
			textView3.setTypeface(font);
			textView4.setText(Farsi.Convert("آدرس:*"));
			textView4.setTypeface(font);
        }

		// The launching intent must carry a "subject" extra; with no extras or no such key this
		// line throws and the screen fails to open.
		Bundle extras = getIntent().getExtras();
		subject = extras.getString("subject").toString();

	    // Each click creates a new AsyncTaskEx, because one AsyncTask instance can be executed
	    // only once.
	    submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
			        new AsyncTaskEx().execute();
				}
				catch(Exception e){
					  Toast.makeText(getApplicationContext(), "خطا در اتصال!", Toast.LENGTH_LONG).show();
				}
			}
		});
	    
	} 
	
	/**
	 * Offers login, registration or cancel; the first two finish this screen before starting the
	 * other activity, so it is not left on the back stack.
	 */
	public void showAlertDialog(Context context, String message,Boolean status) {
		
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
 
        // Login button
        alertDialog.setButton2("ورود", new DialogInterface.OnClickListener()
        {
        	 public void onClick(DialogInterface dialog, int which) {

					finish();
                     Intent myintent = new Intent(add1.this, login.class);
                     startActivity(myintent);
	    			   
       		   }
        });
 
        alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener()
        {
        	 public void onClick(DialogInterface dialog, int which) {

					finish();
	    			   Intent myintent = new Intent(add1.this, registration.class);
                       startActivity(myintent);
	    			   
      		   }
       });
        
        // The cancel button only dismisses the dialog and leaves the form open.
        alertDialog.setButton("لغو", new DialogInterface.OnClickListener()
        {
       		   public void onClick(DialogInterface dialog, int which) {
       			alertDialog.cancel();
       		}
       });
        
        alertDialog.show();
        
    }

    /**
     * Carries one submission: onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread. They communicate through name, address and the activity's
     * msg and data fields.
     */
    private class AsyncTaskEx extends AsyncTask<Void,Void,Void>{
		String name, address;

		protected void onPreExecute(){
			super.onPreExecute();
		      ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
		      progressBar.setVisibility(View.VISIBLE); 

		      // The form is read here, on the UI thread, for doInBackground
		      edt_name = (EditText) findViewById(R.id.name);
		      // The views are read here because doInBackground must not touch them; both strings
		      // are non-null but may be empty.
		      name = edt_name.getText().toString();
		      edt_address = (EditText) findViewById(R.id.address);
		      address = edt_address.getText().toString();
		}
	
        protected Void doInBackground(Void... pr){
        	
			   try {
	            	// Builds an application/x-www-form-urlencoded body. For name "Blue Cafe" and
	            	// address "Imam St" it starts "name=Blue+Cafe&address=Imam+St", followed by
	            	// the subject and username pairs. The body is built before validation, so it
	            	// is also built for input that is then rejected.
	            	data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
	                data += "&" + URLEncoder.encode("address", "UTF-8") + "=" + URLEncoder.encode(address, "UTF-8");
			         data += "&" + URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(subject, "UTF-8");
                    data += "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
			   }
			   catch (UnsupportedEncodingException e1) {
                    msg = "اتصال اینترنت برقرار نیست!";
			   }
						    		  
		       // Stays null unless a request was made; the catch around close in the finally block
		       // absorbs the exception this causes.
		       BufferedReader reader=null;

			   try
		       {
		                // Defined URL  where to send data
		                URL url = new URL("http://app.example/app_php/newplaces.php");

		                // Checks run in order: login first, then non-blank fields after trimming,
		                // so "   " counts as empty. Each failing branch sets its own message
		                // instead of sending.
		                if (login_pref){
		                    if (name.trim().length() > 0 && address.trim().length() > 0){
                                // Send POST data request
                                URLConnection conn = url.openConnection();
                                // Enabling output on an HTTP connection makes it send a POST
                                // carrying the body written next.
                                conn.setDoOutput(true);
                                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                                wr.write( data );
                                wr.flush();
                                wr.close();

                                // Get the server response
                                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                                // Lines are joined without separators, so a multi-line server
                                // reply reaches the toast as one run-on line.
                                StringBuilder sb = new StringBuilder();
                                String line = null;

                                // Read Server Response
                                while((line = reader.readLine()) != null)
                                    // Append server response in string
                                    sb.append(line);

                                // Server response becomes the message shown to the user
                                msg = sb.toString();

                                // Closes the screen once the server has answered. onPostExecute
                                // still runs and shows the reply through the application context,
                                // which does not depend on this activity.
                                finish();
		                    }
		                    else{
		                    			                       
							    msg = "پر کردن تمامی فیلدهای ستاره دار الزامی است!";
		                   }
		                }
		                else{
		                	msg = "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!";
		                }
		       }
		       catch(Exception ex)
		       {
		    	   // Any failure while connecting, writing or reading ends here with the
		    	   // connection-error message, which replaces any partial reply. This includes a
		    	   // malformed URL or an HTTP error status that makes getInputStream throw.
		    	   msg = "اتصال اینترنت برقرار نیست!";
		       }
		       finally
		       {
		                try
		                {reader.close();}

		                catch(Exception ex) { }
		       }

        	return null;
		}
      
        /**
         * Every path through doInBackground sets msg, so the toast always has text; exceptions
         * here are swallowed so that a failed view lookup cannot crash the app.
         */
        protected void onPostExecute(Void result) {
        	try{
	        	ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
	          	progressBar.setVisibility(View.INVISIBLE);
	
			    Context context = getApplicationContext();
			    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			    toast.show();
        	}
        	catch(Exception e){}
        }
	}


}

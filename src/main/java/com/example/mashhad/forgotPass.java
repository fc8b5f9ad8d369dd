/*
 * An activity that posts the email address typed by the user to a remote endpoint and shows the
 * server's reply as a toast. onCreate picks one of four layouts from the device type and the
 * language preference, sets the texts and fonts, and makes the button start AsyncTaskEx. The task
 * then runs in the usual AsyncTask order. onPreExecute shows the spinner and copies the field
 * text. doInBackground encodes and sends it, then stores the reply in the activity fields data,
 * conn, result and msg. onPostExecute hides the spinner and toasts msg.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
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

public class forgotPass extends Activity {

	Context context = this;
	SharedPreferences prefs;
	Boolean login_pref;
	String language_value;
	EditText mail_field;
	String data;
	URLConnection conn;
	/**
	 * Holds the toast text. It is written in doInBackground and read in onPostExecute, which
	 * AsyncTask runs only after doInBackground returns.
	 */
	String msg;
	String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		language_value = prefs.getString("language", "F");
		
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The tablet layouts are used when the device has no phone radio or the isTablet resource
        // is true. In either group, an "E" in the language value picks the _en layout. Example:
        // "F" on a phone gives forgot_pass.
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE
                || getResources().getBoolean(R.bool.isTablet)) {

            if (language_value.contains("E"))
    			setContentView(R.layout.forgot_pass_en_tab);
    		else
    			setContentView(R.layout.forgot_pass_tab);

        } else {
        	
            if (language_value.contains("E"))
    			setContentView(R.layout.forgot_pass_en);
    		else
    			setContentView(R.layout.forgot_pass);
        }
		
		// This lookup must come after setContentView, because findViewById searches only the
		// inflated layout.
		mail_field = (EditText) findViewById(R.id.mail);
		
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/BYEKAN.TTF");
		Typeface tf2 = Typeface.createFromAsset(this.getAssets(),
				"fonts/Mj_Tunisia Bd.ttf");
		TextView txt = (TextView) findViewById(R.id.textView1);
		TextView header = (TextView) findViewById(R.id.header);
		Button change = (Button) findViewById(R.id.change);
		// "A" is tested first, so a value holding both letters gets the "A" texts. A value with
		// neither letter, such as "E", keeps the layout's own texts and fonts.
		if (language_value.contains("A")) {
			
			txt.setText(Farsi.Convert("ادخل عنوان البرید الاکترونی الخاص بک:"));
			txt.setTypeface(tf);
			header.setText(Farsi.Convert("تغییر کلمه السر"));
			header.setTypeface(tf2);
			change.setText(Farsi.Convert("ارسال"));
			change.setTypeface(tf2);
		}
		else if (language_value.contains("F")) {
			
			txt.setText(Farsi.Convert("لطفا ایمیلی که در هنگام ثبت نام وارد کردید را در فیلد زیر بنویسید. رمز عبور جدید، به همین آدرس ایمیل ارسال خواهد شد."));
			txt.setTypeface(tf);
			header.setText(Farsi.Convert("تغییر کلمه ی عبور"));
			header.setTypeface(tf2);
			change.setText(Farsi.Convert("ارسال"));
			change.setTypeface(tf2);
		}
		change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				
				try {
					
					// A new task is built on each click, since one AsyncTask instance can be
					// executed only once. If execute throws, the catch shows a fixed toast.
					new AsyncTaskEx().execute();
					
				} catch (Exception e) {
					
					Toast toast = Toast.makeText(getApplicationContext(), "خطا در سیستم!", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}
	
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		String mail;

		@Override
		protected Void doInBackground(Void... arg0) {
			
        	try {
				
				data = URLEncoder.encode("mail", "UTF-8") + "="
				          + URLEncoder.encode(mail, "UTF-8");

			} catch (UnsupportedEncodingException e1) {
				
				msg = "اتصال اینترنت برقرار نیست!";
			}

			// On the blank-input return, finally still runs while reader is null. The exception
			// thrown by close is then swallowed by its own catch.
			BufferedReader reader = null;

			try {
				
				// Defined URL  where to send data
				URL url = new URL("https://app-backend.example/app_php/changePass.php");

				// The blank check comes before the connection is opened. A blank entry sends
				// nothing, and msg is set to the prompt.
				if (mail.trim().length() > 0) { 
			          // Send POST data request
			          conn = url.openConnection();
			          // Enabling output makes the connection carry a request body. For an HTTP URL
			          // this sends a POST.
			          conn.setDoOutput(true);
			          OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			          wr.write(data);
			          wr.flush();
			          // The body is written and closed before getInputStream, which sends the
			          // request and waits for the reply.
			          wr.close();
			    } 
			    else {
			    	msg = "لطفا آدرس ایمیل خود را وارد کنید!";
			    	return null;
			    }

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),
				          "UTF-8"), 8192);
				StringBuilder sb = new StringBuilder();

				// Lines are joined with no separator, so the server's line breaks are dropped.
				String line = null;
				// Read Server Response
				while ((line = reader.readLine()) != null) {
				    // Append server response in string
				    sb.append(line);
				}

				// Append Server Response To Content String
				result = sb.toString();
				
				// The raw server reply becomes the toast text.
				msg = result;
				
				// A reply with no "!" closes the activity. A reply containing "!" leaves the
				// screen open so the address can be edited and sent again.
				if (!result.contains("!")) finish();
				
			} catch (Exception ex) {
				
				// Any failure while opening, writing or reading replaces msg with the fixed
				// connection message.
				msg = "اتصال اینترنت برقرار نیست!";
			}
			finally {
				
			    try {
			    	reader.close();
			    }
			    catch (Exception ex) {}
			}

		   return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
			
			try {

				// Hides the spinner shown in onPreExecute and shows msg. The toast uses the
				// application context, and any exception here is ignored.
				ProgressBar mProgress;
				mProgress = (ProgressBar) findViewById(R.id.loading);
				mProgress.setVisibility(View.INVISIBLE);
				
				Context c = getApplicationContext();
				Toast toast = Toast.makeText(c, msg,Toast.LENGTH_LONG);
				toast.show();
	        }
	        catch (Exception e) {}
		}
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();

			ProgressBar mProgress;
			mProgress = (ProgressBar) findViewById(R.id.loading);
			// The spinner becomes visible before the background work starts.
			mProgress.setVisibility(View.VISIBLE);

			// The address is read here, on the UI thread, for doInBackground
			mail = mail_field.getText().toString();
		}
	}

}

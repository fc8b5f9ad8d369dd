/*
 * Shows an email-activation form and submits the entered code, together with the stored user name,
 * to a server. onCreate reads the default preferences, picks a phone or tablet layout in the "E"
 * or default variant, relabels the views for Persian or Arabic, and wires two buttons. The
 * activate button runs AsyncTaskEx. Its onPreExecute shows the progress bar and captures the code,
 * doInBackground posts the form and sets msg, and onPostExecute hides the bar and toasts msg. A
 * reply without "!" stores active=1 in the default preferences.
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

public class activationPage extends Activity {

	Context context = this;
	URLConnection conn;
	/**
	 * Shared with AsyncTaskEx: data holds the encoded POST body, result the raw server reply, and
	 * msg the text toasted when the task ends.
	 */
	String result, uname, mobile, fname, lname, mail, data, city;
	int sex;
	EditText code;
	String msg;
	SharedPreferences prefs;
	Boolean login_pref;
	String language_value, uname_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		// Language defaults to "F" when unset, and uname defaults to a placeholder string, which
		// is what gets sent as the username if none was stored.
		language_value = prefs.getString("language", "F");
		uname_value = prefs.getString("uname", "NoValue!");

		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Tablet layouts are used when the device has no telephony radio or when the isTablet
		// resource is true, so a handset without a radio also gets them.
		if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet))
		{
			if (language_value.contains("E"))
				setContentView(R.layout.activation_page_en_tab);
			else
				setContentView(R.layout.activation_page_tab);
		}
		else
		{
			if (language_value.contains("E"))
				setContentView(R.layout.activation_page_en);
			else
				setContentView(R.layout.activation_page);
		}
		
		// The activation code field uses the id mail in these layouts.
		code = (EditText) findViewById(R.id.mail);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		TextView txt = (TextView) findViewById(R.id.textView1);
		TextView header = (TextView) findViewById(R.id.header);
		Button active = (Button) findViewById(R.id.change);
		Button later  = (Button) findViewById(R.id.later);
		
		// Labels are replaced only for "F" and "A"; for any other value, such as "E", the texts
		// come from the chosen layout. Because the checks use contains, a value holding both
		// letters takes the Persian branch.
		if (language_value.contains("F"))
		{
			txt.setText(Farsi.Convert("جهت تایید آدرس ایمیل خود، کد فعال سازی که به ایمیل شما ارسال گردید را در فیلد زیر وارد کنید:\n(در صورت عدم دریافت ایمیل فعال سازی، پوشه ی اسپم خود را نیز چک کنید.)"));
			txt.setTypeface(tf);
			header.setText(Farsi.Convert("فعال سازی آدرس ایمیل"));
			header.setTypeface(tf);
			active.setText(Farsi.Convert("فعال سازی"));
			active.setTypeface(tf);
			later.setText(Farsi.Convert("فعلا نه"));
			later.setTypeface(tf);
		}
		else if(language_value.contains("A"))
		{
			txt.setText(Farsi.Convert("التحقق من بریدک الالکترونی و ادخل رمز التفعیل ادناه:"));
			txt.setTypeface(tf);
			header.setText(Farsi.Convert("التفعیل البرید الالکترونی"));
			header.setTypeface(tf);
			active.setText(Farsi.Convert("التفعیل"));
			active.setTypeface(tf);
			later.setText(Farsi.Convert("بعدا"));
			later.setTypeface(tf);
		}

		active.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// A new task is created on each click because an AsyncTask instance can be
					// executed only once.
					new AsyncTaskEx().execute();

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(),
							"خطا در سیستم!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		later.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});

	}

	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		String activation_code;

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// Builds a form-urlencoded body; for example, code "ab 12" and user "u1" become
				// activation_code=ab+12&username=u1.
				data = URLEncoder.encode("activation_code", "UTF-8") + "="
						+ URLEncoder.encode(activation_code, "UTF-8");
				data += "&" + URLEncoder.encode("username", "UTF-8") + "="
						+ URLEncoder.encode(uname_value, "UTF-8");

			} catch (UnsupportedEncodingException e) {
				
				msg = "اتصال اینترنت برقرار نیست!";
			}

			BufferedReader reader = null;
			try {

				URL url = new URL("http://app.example/app_php/activation.php");

				// A blank or whitespace-only code skips the network call and returns with a prompt
				// message; the finally block still runs.
				if (activation_code.trim().length() > 0) {
					conn = url.openConnection();
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(
							conn.getOutputStream());
					wr.write(data);
					wr.flush();
					wr.close();
				} else {
					msg = "لطفا کد را وارد کنید!";
					return null;
				}

				// Reading the input stream completes the request, and readLine drops line breaks,
				// so a multi-line reply is joined into one string.
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"), 8192);
				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
				// Any "!" in the server reply marks an error message
				if (!result.contains("!")) {
					
					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = pref.edit();
					// commit writes synchronously, which here happens off the UI thread.
					editor.putInt("active", 1);
					editor.commit();
					msg = "عملیات تایید با موفقیت انجام شد.";
					finish();
					return null;
				}
				else
				{
					// An error reply is shown to the user as the server sent it.
					msg = result;
				}

			} catch (Exception e) {
				
				msg = "اتصال اینترنت برقرار نیست!";

			} finally {

				try {

					// reader is still null when the code was blank or the connection failed, so
					// close throws a NullPointerException, which the empty catch swallows.
					reader.close();
				} catch (Exception ex) {
					
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Any exception from hiding the progress bar or showing the toast is ignored.
			try{
				
			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			loading.setVisibility(View.INVISIBLE);

			Context c =  getApplicationContext();	
			Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
		
			}catch(Exception e)
			{
				
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			loading.setVisibility(View.VISIBLE);

			// The code is read here, on the UI thread, for doInBackground
			activation_code = code.getText().toString();
		}

	}

}

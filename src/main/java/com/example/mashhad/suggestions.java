/*
 * Shows a feedback form for a message and an email address, then posts both, plus the device id,
 * as a form body to a remote script. onCreate picks one of four layouts from the device class and
 * the language preference, then sets labels and typefaces. The button checks that both fields are
 * non-blank and starts an AsyncTaskEx. Its onPreExecute shows the spinner and copies the fields,
 * doInBackground checks the email and does the request, and onPostExecute hides the spinner and
 * shows a toast. The task hands its result back only through the activity fields message and
 * finished.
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
import android.util.Patterns;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class suggestions extends Activity {
	Context context = this;
	SharedPreferences prefs;
	Boolean loginPref;
	String languageValue;
	EditText mail,comment;
	URLConnection connection;
	String postData,response;
	/**
	 * Text shown by onPostExecute: either the server reply or a fixed error text set in
	 * doInBackground.
	 */
	String message;
	/**
	 * Becomes true only after a full server reply was read; onPostExecute then closes the
	 * activity.
	 */
	Boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		loginPref = prefs.getBoolean("login", false);
		// Language defaults to "F"; every check below uses contains, so any value holding "E"
		// counts as English.
		languageValue = prefs.getString("language", "F");

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The tablet layouts are used when the device has no phone radio or the isTablet resource
		// flag is true.
		if ((tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) || (getResources().getBoolean(R.bool.isTablet))){ // Tablet
			if (languageValue.contains("E"))
				setContentView(R.layout.suggestions_en_tab);
			else
				setContentView(R.layout.suggestions_tab);
		} else { // Phone
			if (languageValue.contains("E"))
				setContentView(R.layout.suggestions_en);
			else
				setContentView(R.layout.suggestions);
		}
		
		Typeface typefaceByekan = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		Typeface typefaceTunisiaBold = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");

		TextView txt = (TextView) findViewById(R.id.txt);
		TextView title = (TextView) findViewById(R.id.header);
		TextView txt1 = (TextView) findViewById(R.id.textView1);
		TextView txt2 = (TextView) findViewById(R.id.TextView01);
		comment = (EditText) findViewById(R.id.comment);
		mail = (EditText) findViewById(R.id.mail);
		Button btn = (Button) findViewById(R.id.btn);

		// "E" gets plain English text with default fonts; "A" and every other value pass text
		// through Farsi.Convert and apply the custom typefaces.
		if (languageValue.contains("E")){
			txt.setText("Dear user, since your suggestions will have a positive impact on our actions, please express us your views about Mashhadnama.");
			title.setText("Suggestions");
			txt1.setText("your message: *");
			txt2.setText("email address: *");
			btn.setText("Submit");
		} else if (languageValue.contains("A")){
			txt.setText(Farsi.Convert("يرجى التعبير عن آرائكم حول مشهد نما."));
			txt.setTypeface(typefaceByekan);
			title.setText(Farsi.Convert("اقتراحات"));
			title.setTypeface(typefaceByekan);
			txt1.setText(Farsi.Convert("رسالتك: *"));
			txt1.setTypeface(typefaceByekan);
			txt2.setText(Farsi.Convert("البريد الإلكتروني: *"));
			txt2.setTypeface(typefaceByekan);
			btn.setText(Farsi.Convert("تسجیل"));
			btn.setTypeface(typefaceTunisiaBold);
		} else {
			txt.setText(Farsi.Convert("با توجه به این که انتقادات و پیشنهادات شما کاربران گرامی در بهبود عملکرد ما تاثیر موثری ایفا می کنند، لذا خواهشمند است نظرات خود در رابطه با مشهد نما را در این قسمت مطرح نمایید."));
			txt.setTypeface(typefaceByekan);
			title.setText(Farsi.Convert("پیشنهادات و انتقادات"));
			title.setTypeface(typefaceByekan);
			txt1.setText(Farsi.Convert("پیام شما: *"));
			txt1.setTypeface(typefaceByekan);
			txt2.setText(Farsi.Convert("آدرس ایمیل: *"));
			txt2.setTypeface(typefaceByekan);
			btn.setText(Farsi.Convert("ثبت"));
			btn.setTypeface(typefaceTunisiaBold);
		}


		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming rejects whitespace-only input: a field of "   " has trimmed length 0
				// and gets the fill-in toast instead of a request.
				if (comment.getText().toString().trim().length() > 0 && mail.getText().toString().trim().length() > 0) {
					try {
						// A fresh task is made on every click because an AsyncTask instance can
						// run only once.
						new AsyncTaskEx().execute();
					} catch (Exception e) {	
						Toast.makeText(getApplicationContext(), "خطا در سیستم!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "لطفا فیلدهای مربوطه را پر نمایید!", Toast.LENGTH_LONG).show();

				}

			}
		});
	}

	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		String mail_str, comment_str;

		@Override
		protected Void doInBackground(Void... arg0) {	
			// The matcher is created here but only tested at the matches() call, so an invalid
			// address still builds postData.
			Pattern pattern = Patterns.EMAIL_ADDRESS;
			Matcher matcher = pattern.matcher(mail_str);

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();

			try {
				postData = URLEncoder.encode("mail", "UTF-8") + "=" + URLEncoder.encode(mail_str, "UTF-8");
				postData += "&" + URLEncoder.encode("comment", "UTF-8") + "=" + URLEncoder.encode(comment_str, "UTF-8");
				// Devices without telephony report no device id
				postData += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(imei != null ? imei : "", "UTF-8");
			} catch (UnsupportedEncodingException e) {
				message = "اتصال اینترنت برقرار نیست!";
			}

			BufferedReader reader = null;
			try
			{
				URL url = new URL("https://app-backend.example/app_php/mshd_suggestions.php");

				// For an address that fails the pattern, no request is made, message gets a fixed
				// text and finished stays false, so the form stays open.
				if (matcher.matches()){
					connection = url.openConnection();
					// setDoOutput makes the connection send the written body, which for HTTP makes
					// the request a POST.
					connection.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());

					wr.write( postData );
					wr.flush();
					wr.close();

					// Get the server response 
					reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"),8192);
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Read Server Response
					while((line = reader.readLine()) != null)
					{
						// readLine drops line breaks, so a multi-line reply is joined with no
						// separator.
						sb.append(line);
					}
					response = sb.toString();
					message = response;
					finished = true;

				} else 
					message = "آدرس ایمیل معتبر نیست!";

			} catch (Exception ex) {
				message = "اتصال اینترنت برقرار نیست!";
			} catch (java.lang.InternalError e) {
				message = "خطا در اتصال!";
				e.printStackTrace();
			} catch (Error e) {		
				message = "خطا در اتصال!";
				e.printStackTrace();
			}
			finally
			{
				// reader is still null when no request was made or opening the reply failed; the
				// exception from close is swallowed by the empty catch.
				try { reader.close();  } catch (Exception ex) {}
			}

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, reading the message and finished fields it
		 * set.
		 */
		protected void onPostExecute(Void result) {
			try{
				ProgressBar v = (ProgressBar) findViewById(R.id.loading);
				v.setVisibility(View.INVISIBLE);  
				// finish comes before the toast; the toast uses the application context, so it
				// still shows after the activity closes.
				if (finished)
					finish(); 
				Context context = getApplicationContext();
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				toast.show();
			}
			catch (Exception e) {
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar v = (ProgressBar) findViewById(R.id.loading);
			// The spinner is shown before the background work starts and hidden again in
			// onPostExecute.
			v.setVisibility(View.VISIBLE);           
			// The form is read here, on the UI thread, for doInBackground
			mail_str = mail.getText().toString();
			comment_str = comment.getText().toString();
		}
	}

}

/*
 * Shows a sign-up form, validates it, and posts it to a registration server. onCreate picks one of
 * four layouts from the stored language preference and whether the device has telephony, then
 * rewrites every label in English, Arabic or Farsi. A tap on the button starts AsyncTaskEx. On a
 * worker thread it reads the fields, replaces both passwords with mcrypt output in hex, and builds
 * a URL-encoded body in the data field. It then runs the checks in order and, only if all pass,
 * sends the body and stores the reply in msg. onPostExecute hides the spinner and shows msg in a
 * toast.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NoHttpResponseException;

/**
 * The form fields below are bound once in onCreate and later read by AsyncTaskEx, so every layout
 * variant must define the same view ids.
 */
public class registration extends Activity {
	EditText fname,lname,email,username,pass1,pass2,num,city;
	CheckBox rules;
	RadioGroup sex;
	RadioGroup user_language;
	Boolean login_pref;
	/**
	 * Text for the final toast. It is written only in doInBackground and read in onPostExecute,
	 * which AsyncTask runs on the UI thread after the background work returns.
	 */
	String msg;
	/**
	 * URL-encoded request body, rebuilt from scratch at the start of each background run.
	 */
	String data;
	/**
	 * "E" selects English; otherwise a value containing "A" selects Arabic labels; anything else,
	 * including the default "F", gets Farsi labels.
	 */
	String language_pref;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are read only here, so a language change made elsewhere shows up only after
		// this activity is created again.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		language_pref = prefs.getString("language", "F");
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// phone layouts only on real phones; tablets and devices without telephony get the tab layouts
		if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && !getResources().getBoolean(R.bool.isTablet))
		{
			// contains rather than equals, so any stored value holding an "E" uses the English
			// layouts; Arabic and Farsi share the non-English layouts.
			if (language_pref.contains("E"))
				setContentView(R.layout.registration_en);
			else
				setContentView(R.layout.registration);
		}
		else
		{
			// Same language split as above, but with the tablet layouts.
			if (language_pref.contains("E"))
				setContentView(R.layout.registration_en_tab);
			else
				setContentView(R.layout.registration_tab);
		}
		
		
		
		// tf is used for body labels and tf2 for the header and the button, and only in the Arabic
		// and Farsi branches; English keeps the layout's own font.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");  

		// Each of these ids must exist in all four layouts; a missing one makes findViewById
		// return null, and the later setText call throws.
		TextView text = (TextView) findViewById(R.id.text);
		TextView header = (TextView) findViewById(R.id.header);
		Button reg = (Button) findViewById(R.id.registration);
		TextView rules_text = (TextView) findViewById(R.id.TextView02);
		fname = (EditText) findViewById(R.id.fname);
		lname = (EditText) findViewById(R.id.lname);
		email = (EditText) findViewById(R.id.email);
		username = (EditText) findViewById(R.id.username);
		pass1 = (EditText) findViewById(R.id.password);
		pass2 = (EditText) findViewById(R.id.password2);
		num = (EditText) findViewById(R.id.phone);
		city = (EditText) findViewById(R.id.city);
		rules = (CheckBox) findViewById(R.id.rules);
		sex = (RadioGroup) findViewById(R.id.radio_group);
		user_language = (RadioGroup) findViewById(R.id.RadioGroup01);
		
		TextView phone_text = (TextView) findViewById(R.id.TextView07);
	    TextView pass2_text = (TextView) findViewById(R.id.TextView06);
	    TextView pass1_text = (TextView) findViewById(R.id.TextView01);
	    TextView username_text = (TextView) findViewById(R.id.TextView05);
	    TextView mail_text = (TextView) findViewById(R.id.TextView04);
	    TextView language_text = (TextView) findViewById(R.id.TextView09);
	    TextView sex_text = (TextView) findViewById(R.id.TextView08);
	    TextView lname_text = (TextView) findViewById(R.id.TextView03);
	    TextView fname_text = (TextView) findViewById(R.id.textView1);
	    TextView city_text = (TextView) findViewById(R.id.TextView10);
	    RadioButton male_text = (RadioButton) findViewById(R.id.male);
	    RadioButton female_text = (RadioButton) findViewById(R.id.female);
	    RadioButton english = (RadioButton) findViewById(R.id.RadioButton01);
	    RadioButton arabic = (RadioButton) findViewById(R.id.RadioButton02);
	    RadioButton farsi = (RadioButton) findViewById(R.id.RadioButton03);

		// English is tested first, so a preference containing both "E" and "A" gets English
		// labels.
		if (language_pref.contains("E"))
		{
			String txt = "Please read our Rules and Conditions before registration. By registring in Mashhadnama, you agree to the rules.";
			text.setText(txt);
			String header_txt = "Sign Up";
			header.setText(header_txt);
			String txt2 = "Rules and Conditions";
			rules_text.setText(txt2);
			String reg_txt = "Sign Up";
			reg.setText(reg_txt);
			String rules_txt = "I agree to the rules";
			rules.setText(rules_txt);
			String fname_txt = "First Name: *";
			fname_text.setText(fname_txt);
			String lname_txt = "Last Name: *";
			lname_text.setText(lname_txt);
			String sex_txt = "Sex: *";
			sex_text.setText(sex_txt);
			String language_txt = "Language: *";
			language_text.setText(language_txt);
			String mail_txt = "Email: *";
			mail_text.setText(mail_txt);
			String username_txt = "Username: *";
			username_text.setText(username_txt);
			String pass1_txt = "Password: *";
			pass1_text.setText(pass1_txt);
			String pass2_txt = "Re-enter Password: *";
			pass2_text.setText(pass2_txt);
			String phone_txt = "Mobile Number (Optional):";
			phone_text.setText(phone_txt);
			String city_txt = "Your City (Optional):";
			city_text.setText(city_txt);
			String male_txt = "Male";
			male_text.setText(male_txt);
			String female_txt = "Female";
			female_text.setText(female_txt);
			String english_txt = "English";
			english.setText(english_txt);
			String arabic_txt = "\u0627\u0644\u0639\u0631\u0628\u06cc\u0647";
			arabic.setText(arabic_txt);
			String farsi_txt = "\u0641\u0627\u0631\u0633\u06cc";
			farsi.setText(farsi_txt);
		}
		else if (language_pref.contains("A"))
		{
			// Only the intro text and header here go through Farsi.Convert; the other labels in
			// this branch get their strings unchanged.
			String txt = Farsi.Convert("\u0628\u0627\u0644\u0636\u063a\u0637 \u0639\u0644\u0649 \u062a\u0633\u062c\u064a\u0644\u060c \u0623\u0646\u062a \u062a\u0648\u0627\u0641\u0642 \u0639\u0644\u06cc \u0634\u0631\u0648\u0637\u0646\u0627.\u200f.");
			text.setText(txt);
			text.setTypeface(tf);
			String header_txt = Farsi.Convert("\u062a\u0633\u062c\u064a\u0644");
			header.setText(header_txt);
			header.setTypeface(tf2);
			String txt2 = Farsi.Convert("\u0627\u0646\u0638\u0631 \u0634\u0631\u0648\u0637 \u0627\u0644\u0645\u0634\u0647\u062f \u0646\u0645\u0627");
			rules_text.setText(txt2);
			rules_text.setTypeface(tf);
			String reg_txt = "\u062a\u0633\u062c\u064a\u0644";
			reg.setText(reg_txt);
			reg.setTypeface(tf2);
			String rules_txt = "\u0623\u0646\u0627 \u0623\u0648\u0627\u0641\u0642 \u0639\u0644\u0649 \u0642\u0648\u0627\u0639\u062f \u0627\u0644\u0645\u0646\u062a\u062f\u0649";
			rules.setText(rules_txt);
			rules.setTypeface(tf);
			String fname_txt = "\u0627\u0644\u0627\u0633\u0645 \u0627\u0644\u0623\u0648\u0644: *";
			fname_text.setText(fname_txt);
			fname_text.setTypeface(tf);
			String lname_txt = "\u0627\u0633\u0645 \u0627\u0644\u0639\u0627\u0626\u0644\u0629: *";
			lname_text.setText(lname_txt);
			lname_text.setTypeface(tf);
			String sex_txt = "\u062c\u0646\u0633: *";
			sex_text.setText(sex_txt);
			sex_text.setTypeface(tf);
			String language_txt = "\u0644\u063a\u0629: *";
			language_text.setText(language_txt);
			language_text.setTypeface(tf);
			String mail_txt = "\u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a: *";
			mail_text.setText(mail_txt);
			mail_text.setTypeface(tf);
			String username_txt = "\u0627\u0633\u0645 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645: *";
			username_text.setText(username_txt);
			username_text.setTypeface(tf);
			String pass1_txt = "\u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631: *";
			pass1_text.setText(pass1_txt);
			pass1_text.setTypeface(tf);
			String pass2_txt = "\u062a\u0643\u0631\u0627\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631: *";
			pass2_text.setText(pass2_txt);
			pass2_text.setTypeface(tf);
			String phone_txt = "\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641 \u0627\u0644\u0646\u0642\u0627\u0644 (\u0627\u062e\u062a\u064a\u0627\u0631\u064a):";
			phone_text.setText(phone_txt);
			phone_text.setTypeface(tf);
			String city_txt = "\u0645\u062f\u06cc\u0646\u062a\u06a9 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc):";
			city_text.setText(city_txt);
			city_text.setTypeface(tf);
			String male_txt = "\u0645\u0630\u06a9\u0631";
			male_text.setText(male_txt);
			male_text.setTypeface(tf);
			String female_txt = "\u0645\u0648\u0646\u062b";
			female_text.setText(female_txt);
			female_text.setTypeface(tf);
			String english_txt = "English";
			english.setText(english_txt);
			english.setTypeface(tf);
			String arabic_txt = "\u0627\u0644\u0639\u0631\u0628\u06cc\u0647";
			arabic.setText(arabic_txt);
			arabic.setTypeface(tf);
			String farsi_txt = "\u0641\u0627\u0631\u0633\u06cc";
			farsi.setText(farsi_txt);
			farsi.setTypeface(tf);
		}
		else
		{
			// As in the Arabic branch, only some strings pass through Farsi.Convert; here that is
			// the intro text and header, while the rules link text just below is set directly.
			String txt = Farsi.Convert("\u0644\u0637\u0641\u0627 \u067e\u06cc\u0634 \u0627\u0632 \u062b\u0628\u062a \u0646\u0627\u0645\u060c \u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0634\u0647\u062f \u0646\u0645\u0627 \u0631\u0627 \u0645\u0637\u0627\u0644\u0639\u0647 \u06a9\u0646\u06cc\u062f. \u062b\u0628\u062a \u0646\u0627\u0645 \u0634\u0645\u0627 \u0628\u0647 \u0645\u0639\u0646\u0627\u06cc \u067e\u0630\u06cc\u0631\u0641\u062a\u0646 \u06a9\u0644\u06cc\u0647 \u06cc \u0642\u0648\u0627\u0646\u06cc\u0646 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f.");
			text.setText(txt);
			text.setTypeface(tf);
			String header_txt = Farsi.Convert("\u062b\u0628\u062a \u0646\u0627\u0645");
			header.setText(header_txt);
			header.setTypeface(tf2);
			String txt2 = "\u0645\u0634\u0627\u0647\u062f\u0647 \u06cc \u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0634\u0647\u062f \u0646\u0645\u0627";
			rules_text.setText(txt2);
			rules_text.setTypeface(tf);
			String reg_txt = "\u062b\u0628\u062a \u0646\u0627\u0645";
			reg.setText(reg_txt);
			reg.setTypeface(tf2);
			String rules_txt = "\u0628\u0627 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0648\u0627\u0641\u0642\u0645";
			rules.setText(rules_txt);
			rules.setTypeface(tf);
			String fname_txt = "\u0646\u0627\u0645: *";
			fname_text.setText(fname_txt);
			fname_text.setTypeface(tf);
			String lname_txt = "\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc: *";
			lname_text.setText(lname_txt);
			lname_text.setTypeface(tf);
			String sex_txt = "\u062c\u0646\u0633\u06cc\u062a: *";
			sex_text.setText(sex_txt);
			sex_text.setTypeface(tf);
			String language_txt = "\u0632\u0628\u0627\u0646: *";
			language_text.setText(language_txt);
			language_text.setTypeface(tf);
			String mail_txt = "\u0627\u06cc\u0645\u06cc\u0644: *";
			mail_text.setText(mail_txt);
			mail_text.setTypeface(tf);
			String username_txt = "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc: *";
			username_text.setText(username_txt);
			username_text.setTypeface(tf);
			String pass1_txt = "\u06a9\u0644\u0645\u0647 \u06cc \u0639\u0628\u0648\u0631: *";
			pass1_text.setText(pass1_txt);
			pass1_text.setTypeface(tf);
			String pass2_txt = "\u062a\u06a9\u0631\u0627\u0631 \u06a9\u0644\u0645\u0647 \u06cc \u0639\u0628\u0648\u0631: *";
			pass2_text.setText(pass2_txt);
			pass2_text.setTypeface(tf);
			String phone_txt = "\u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc):";
			phone_text.setText(phone_txt);
			phone_text.setTypeface(tf);
			String city_txt = "\u0634\u0647\u0631 \u0633\u06a9\u0648\u0646\u062a (\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc):";
			city_text.setText(city_txt);
			city_text.setTypeface(tf);
			String male_txt = "\u0645\u0631\u062f";
			male_text.setText(male_txt);
			male_text.setTypeface(tf);
			String female_txt = "\u0632\u0646";
			female_text.setText(female_txt);
			female_text.setTypeface(tf);
			String english_txt = "English";
			english.setText(english_txt);
			english.setTypeface(tf);
			String arabic_txt = "\u0627\u0644\u0639\u0631\u0628\u06cc\u0647";
			arabic.setText(arabic_txt);
			arabic.setTypeface(tf);
			String farsi_txt = "\u0641\u0627\u0631\u0633\u06cc";
			farsi.setText(farsi_txt);
			farsi.setTypeface(tf);
		}
		
		// Validation runs inside the task, not here, so every tap reaches the background work.
		reg.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) 
			{
				try 
				{
					// A new task is created per tap because an AsyncTask instance can be executed
					// only once.
					new AsyncTaskEx().execute();
				} 
				catch (Exception e) 
				{
					// Only catches failures in starting the task on the UI thread; exceptions
					// inside doInBackground happen on the worker and never reach this handler.
					Toast.makeText(getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!", Toast.LENGTH_LONG).show();
				}
			}

		});

		// Tapping the rules text opens the rules activity on top of this one.
		rules_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(registration.this, rules.class);
				registration.this.startActivity(myIntent);

			}

		});
	}
	/**
	 * Lifecycle order: onPreExecute shows the spinner, doInBackground validates and posts, and
	 * onPostExecute hides the spinner and toasts msg. The task returns nothing, so all results
	 * pass through the msg field of the outer activity.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0)
		{
			// Field text is copied here to build the request; the validation checks further down
			// read the views again instead of these locals.
			String f_name = fname.getText().toString();
			String l_name = lname.getText().toString();
			String e_mail = email.getText().toString();
			String u_name = username.getText().toString();
			String pass_1 = pass1.getText().toString();
			String pass_2 = pass2.getText().toString();
			String phone_num = num.getText().toString();
			String city_value = city.getText().toString();
			// the submitted values come from the content descriptions of the checked radio buttons
			RadioButton selected_sex = (RadioButton)findViewById(sex.getCheckedRadioButtonId());
			// The visible radio labels are rewritten per language in onCreate, so reading the
			// content description keeps the submitted value the same whatever the display
			// language.
			String sex_value = selected_sex.getContentDescription().toString();
			RadioButton selected_user_language = (RadioButton)findViewById(user_language.getCheckedRadioButtonId());
			String user_language_value = selected_user_language.getContentDescription().toString();
			mcrypt m_crypt = new mcrypt();
			try 
			{
				// The request carries only the hex form of the mcrypt output, while the equality
				// check further down compares the raw field text.
				pass_1 = mcrypt.bytesToHex( m_crypt.encrypt(pass_1) );
				pass_2 = mcrypt.bytesToHex( m_crypt.encrypt(pass_2) );
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try 
			{
				// Builds ten name=value pairs in fixed order, each part encoded with UTF-8. For
				// example, a first name "Ali Reza" becomes "fname=Ali+Reza". Empty optional fields
				// are still sent, as in "num=".
				data = URLEncoder.encode("fname", "UTF-8") + "=" + URLEncoder.encode(f_name, "UTF-8");
				data += "&" + URLEncoder.encode("lname", "UTF-8") + "=" + URLEncoder.encode(l_name, "UTF-8");
				data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(e_mail, "UTF-8");
				data += "&" + URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(u_name, "UTF-8");
				data += "&" + URLEncoder.encode("pass1", "UTF-8") + "=" + URLEncoder.encode(pass_1, "UTF-8");
				data += "&" + URLEncoder.encode("pass2", "UTF-8") + "=" + URLEncoder.encode(pass_2, "UTF-8");
				data += "&" + URLEncoder.encode("num", "UTF-8") + "=" + URLEncoder.encode(phone_num, "UTF-8");
				data += "&" + URLEncoder.encode("sex", "UTF-8") + "=" + URLEncoder.encode(sex_value, "UTF-8");
				data += "&" + URLEncoder.encode("city", "UTF-8") + "=" + URLEncoder.encode(city_value, "UTF-8");
				data += "&" + URLEncoder.encode("language", "UTF-8") + "=" + URLEncoder.encode(user_language_value, "UTF-8");
			} 
			catch (UnsupportedEncodingException e1) 
			{
				// Every Java platform must support UTF-8, so this branch is not expected to run in
				// practice.
				msg = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a";
			}
			// Kept outside the try so the finally block can reach it; it stays null unless a reply
			// stream is opened.
			BufferedReader reader = null;
			try 
			{
				// The same endpoint is used for every submission.
				URL url = new URL("https://app-server.example/app_php/mshd_reg.php");
				URLConnection conn = url.openConnection();
				// Enabling output makes the HTTP connection send a POST with the body written
				// below.
				conn.setDoOutput(true);
				// Getting the output stream opens the connection, so it happens before the checks
				// and even when a check later rejects the form.
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				
				// "." matches any character, so the address only needs an "@" followed by at least
				// one character. For example, "a@b" passes and "ab@" fails.
				Pattern mail_pattern = Pattern.compile( "@." );
				Matcher mailsChars = mail_pattern.matcher( email.getText().toString() );
				// The checks run in order, and the first one that fails sets msg and skips the
				// send. The body in data has already been built but is never written.
				if (!rules.isChecked()) 
				{
					msg = "\u062c\u0647\u062a \u062b\u0628\u062a \u0646\u0627\u0645\u060c \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0642\u0648\u0627\u0646\u06cc\u0646 \u0645\u0634\u0647\u062f \u0646\u0645\u0627 \u0631\u0627 \u0628\u067e\u0630\u06cc\u0631\u06cc\u062f!";
				} 
				else if (fname.getText().toString().trim().length()<=0 || lname.getText().toString().length()<=0 || email.getText().toString().length()<=0
						 || username.getText().toString().length()<=0 || pass1.getText().toString().length()<=0 ||
						pass2.getText().toString().length()<=0) 
				{
					// Only the first name is trimmed, so a first name of only spaces fails this
					// check, while a last name of only spaces passes it.
					msg = "\u067e\u0631 \u06a9\u0631\u062f\u0646 \u062a\u0645\u0627\u0645\u06cc \u0641\u06cc\u0644\u062f\u0647\u0627\u06cc \u0633\u062a\u0627\u0631\u0647 \u062f\u0627\u0631 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a!";
				} 
				else if (!pass1.getText().toString().equals(pass2.getText().toString()))
				{
					// Exact, case-sensitive comparison of the raw text, so "abc" and "abc " count
					// as different.
					msg = "\u0645\u0642\u0627\u062f\u06cc\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627\u06cc\u062f \u06cc\u06a9\u0633\u0627\u0646 \u0628\u0627\u0634\u0646\u062f!";
				}
				else if (!mailsChars.find())
				{
					// mailsChars was built from the email field before the branches, so it
					// reflects the same text checked for emptiness just above.
					msg = "\u0622\u062f\u0631\u0633 \u0627\u06cc\u0645\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a!";
				}
				else if (fname.getText().toString().contains("\"") || lname.getText().toString().contains("\"") || email.getText().toString().contains("\"")
						|| username.getText().toString().contains("\"") || pass1.getText().toString().contains("\"") || pass2.getText().toString().contains("\""))
				{
					// A double quote in any required field rejects the form, for example a
					// username of a"b; phone and city are not checked.
					msg = "\u0641\u06cc\u0644\u062f\u0647\u0627 \u062d\u0627\u0648\u06cc \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631\u0647\u0627\u06cc \u063a\u06cc\u0631 \u0645\u062c\u0627\u0632 \u0647\u0633\u062a\u0646\u062f!";
				}
				else
				{
					// The body is sent only after every check has passed; flushing pushes the
					// buffered characters out before the reply is read.
					wr.write( data );
					wr.flush();

					// Reading the input stream completes the request and waits for the server's
					// reply.
					reader = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
					StringBuilder sb = new StringBuilder();
					String line = null;

					// readLine drops line terminators, so a reply of "ok" and "done" on two lines
					// is stored as "okdone".
					while ((line = reader.readLine() ) != null) 
					{
						sb.append(line);
					}

					// a reply without "!" means the registration succeeded
					msg = sb.toString();
					if (!msg.contains("!")) 
					{
						// finish only closes the screen; onPostExecute still runs and shows the
						// reply, using the application context so the toast appears after this
						// activity is gone.
						finish();
					}

				}
			} 
			catch (NoHttpResponseException e) 
			{
				// Each handler below stores the same fixed message and prints the stack trace.
				// Handlers for subclasses of IOException must stay above the IOException handler,
				// and InternalError above Error, or Java rejects them as unreachable.
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			} 
			catch (MalformedURLException e) 
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			} 
			catch (UnknownHostException e) 
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			} 
			catch (UnknownServiceException e)
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			catch (IOException e)
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			catch (NullPointerException e)
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			catch (InternalError e)
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			catch (Error e)
			{
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			catch (Exception e)
			{
				// Last handler for any remaining exception, so the task still ends with a message
				// in msg for the toast.
				msg = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644!";
				e.printStackTrace();
			}
			finally 
			{
				try {
					// When the form was rejected or the connection failed before a reply, reader
					// is still null, and the resulting exception is swallowed by the empty catch.
					reader.close();
				} catch (Exception ex) {
				}
			}
			// The Void result is unused; onPostExecute reads msg instead.
			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
			try {
				// The spinner is looked up again by id, because the task keeps no reference from
				// onPreExecute.
				ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
				pb.setVisibility(View.INVISIBLE);
				Context context = getApplicationContext();
				// Shows whatever the background run left in msg, whether a check message, a
				// connection error message, or the raw server reply.
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// Runs on the UI thread before doInBackground starts, so the spinner is visible during
			// validation as well as the network request.
			ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
			pb.setVisibility(View.VISIBLE);
		}
	}

}

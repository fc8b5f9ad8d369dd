/*
 * Login screen: picks a phone or tablet layout in Farsi or English, and the login button posts the
 * username and the encrypted password token to the server in a background task. A reply containing
 * "!" is shown as the error. Otherwise the JSON user record is written to the default preferences
 * with login set to true. onPostExecute toasts the message and, only after a parsed reply, closes
 * the screen, opening activationPage first when active is "0".
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class login extends Activity {

	Context context = this;
	EditText username, password;
	String msg, data, active;
	SharedPreferences prefs;
	String language_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		language_value = prefs.getString("language", "F");

		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// A device with no phone radio, or one whose resources flag it as a tablet, gets the
		// tablet layout. The language is English only when the stored value contains E, so the
		// default F gives Farsi.
		if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet))
		{
			if (language_value.contains("E"))
				setContentView(R.layout.login_en_tab);
			else
				setContentView(R.layout.login_tab);
		}
		else
		{
			if (language_value.contains("E"))
				setContentView(R.layout.login_en);
			else
				setContentView(R.layout.login);
		}

		username = (EditText) findViewById(R.id.username_edt);
		password = (EditText) findViewById(R.id.password_edt);
		Button login_btn = (Button) findViewById(R.id.login_btn);
		Button reg_btn = (Button) findViewById(R.id.reg_btn);
		TextView forgot_pass = (TextView) findViewById(R.id.forgot_pass);

		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AsyncTaskEx().execute();
			}
		});

		reg_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(login.this, registration.class));
			}
		});

		forgot_pass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(login.this, forgotPass.class));
			}
		});
	}

	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			// The username is checked after trimming and the password as typed, so a password of
			// spaces passes; this check runs before any network use.
			if (username.getText().toString().trim().length() <= 0 || password.getText().toString().length() <= 0) {
				msg = "لطفا نام کاربری و رمز عبور را وارد کنید!";
				return null;
			}

			BufferedReader reader = null;
			try {
				// the password travels as the same token that registration sends
				String pass = mcrypt.bytesToHex(new mcrypt().encrypt(password.getText().toString()));
				// The form body has two URL-encoded fields; the hex token is plain ASCII, so
				// encoding leaves it unchanged.
				data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username.getText().toString(), "UTF-8");
				data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(pass, "UTF-8");

				URL url = new URL("https://app-server.example/app_php/mshd_login.php");
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				String result = sb.toString();
				// Any "!" in the server reply marks an error message
				if (result.contains("!")) {
					msg = result;
					return null;
				}

				// Every field read here must be in the reply: a missing one throws JSONException,
				// which lands in the catch, shows the no-connection message and skips the commit.
				JSONObject user = new JSONObject(result);
				active = user.getString("active");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("login", true);
				editor.putString("uname", user.getString("uname"));
				editor.putString("code", user.getString("code"));
				editor.putString("fname", user.getString("fname"));
				editor.putString("lname", user.getString("lname"));
				editor.putString("avatar", user.getString("avatar"));
				// active is kept both as the String field, which onPostExecute tests, and as an
				// int preference; a non-numeric value throws before the commit.
				editor.putInt("active", Integer.parseInt(active));
				editor.commit();
				msg = "ورود با موفقیت انجام شد.";

			} catch (Exception e) {

				// Any failure, whether network, JSON or number parsing, ends with this same
				// message.
				msg = "اتصال اینترنت برقرار نیست!";

			} finally {

				try {
					reader.close();
				} catch (Exception ex) {

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			loading.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

			// active stays null unless a reply was parsed, so an empty form or an error reply
			// keeps the screen open for another try.
			if (active != null) {
				// an account whose e-mail is not confirmed yet goes on to the activation page
				if (active.equals("0"))
					startActivity(new Intent(login.this, activationPage.class));
				finish();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			loading.setVisibility(View.VISIBLE);
		}
	}
}

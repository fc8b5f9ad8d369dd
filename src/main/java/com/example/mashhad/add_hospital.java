/*
 * An activity that shows a form for users to submit a new hospital to a server, with the layout
 * and labels chosen from stored preferences. onCreate picks a phone or tablet layout in English or
 * non-English form, fills the labels in one of three languages, and reads the required "subject"
 * extra. Each tap on submit starts an AsyncTaskEx. The task copies the form on the UI thread,
 * builds a URL-encoded body and POSTs it on a worker thread, then shows the result in a toast. The
 * activity fields data and msg carry the body and the result text between these steps.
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

public class add_hospital extends Activity {
	/**
	 * username comes from preferences and subject from the launching intent; both are sent with
	 * every submission.
	 */
	String username, subject;
	SharedPreferences prefs;
	Boolean login_pref;
	EditText edt_name, edt_address, edt_vabastegi, edt_phone;
	/**
	 * msg is written on the background thread and read in onPostExecute; it holds either the
	 * server reply or a local error or validation text.
	 */
	String data, msg;
	String language_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		login_pref = prefs.getBoolean("login", false);
		// "NoValue!" is the default when no user name is stored, and it is still encoded into the
		// request body.
		username = prefs.getString("uname", "NoValue!");
		language_value = prefs.getString("language", "F");
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Only devices that have telephony and are not flagged as tablets get the phone layouts;
		// tablets and devices without telephony get the _tab variants.
		if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
				&& (getResources().getBoolean(R.bool.isTablet) == false)) {
			if (language_value.contains("E"))
				setContentView(R.layout.add_hospital_en);
			else
				setContentView(R.layout.add_hospital);
		} else {
			if (language_value.contains("E"))
				setContentView(R.layout.add_hospital_en_tab);
			else
				setContentView(R.layout.add_hospital_tab);
		}
		// The asset font is applied only in the two non-English branches below.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		final TextView txt1 = (TextView) findViewById(R.id.TextView02);
		final TextView txt2 = (TextView) findViewById(R.id.textView2);
		TextView header = (TextView) findViewById(R.id.header);
		Button submit = (Button) findViewById(R.id.submit);
		TextView name = (TextView) findViewById(R.id.textView1);
		TextView address = (TextView) findViewById(R.id.TextView01);
		TextView vabastegi = (TextView) findViewById(R.id.TextView03);
		TextView phone = (TextView) findViewById(R.id.TextView05);
		// "E" is tested before "A", so a value containing both uses English; the default "F" falls
		// through to the last branch.
		if (language_value.contains("E"))
		{
			txt1.setText("Here you can add a new hospital to mashhadnama.");
			txt2.setText("Please add the hospital's information:");
			header.setText("Add new place");
            submit.setText("Submit");
			name.setText("name: *");
            address.setText("address: *");
            vabastegi.setText("dependent:");
            phone.setText("tel:");
		}
		else if (language_value.contains("A"))
		{
			// Arabic-script labels pass through Farsi.Convert before display, as in the default
			// branch.
			txt1.setText(Farsi
					.Convert("هنا يمكنك التسجيل مستشفى جديد."));
			txt2.setText(Farsi.Convert("إرسال الملف مستشفى:"));
			header.setText(Farsi.Convert("إضافة مكان جديد"));
			submit.setText(Farsi.Convert("تسجيل"));

			txt1.setTypeface(tf);
			txt2.setTypeface(tf);
			header.setTypeface(tf);
			name.setText(Farsi.Convert("اسم: *"));
			address.setText(Farsi.Convert("عنوان: *"));
			vabastegi.setText(Farsi.Convert("تابع:"));
			phone.setText(Farsi.Convert("رقم الهاتف:"));
			
			name.setTypeface(tf);
			address.setTypeface(tf);
			vabastegi.setTypeface(tf);
			phone.setTypeface(tf);
			submit.setTypeface(tf);
		}
		else
		{
			txt1.setText(Farsi
					.Convert("این قسمت جهت ثبت یک بیمارستان جدید توسط کاربران، در مشهد نما قرار داده شده است."));
			txt2.setText(Farsi.Convert("لطفا مشخصات بیمارستان مورد نظر را وارد کنید:"));
			header.setText(Farsi.Convert("افزودن مکان جدید"));
			submit.setText(Farsi.Convert("ثبت"));
			name.setText(Farsi.Convert("نام: *"));
            address.setText(Farsi.Convert("آدرس: *"));
            vabastegi.setText(Farsi.Convert("نوع وابستگی:"));
            phone.setText(Farsi.Convert("تلفن:"));
			
			txt1.setTypeface(tf);
			txt2.setTypeface(tf);
			header.setTypeface(tf);
			name.setTypeface(tf);
            address.setTypeface(tf);
            vabastegi.setTypeface(tf);
            phone.setTypeface(tf);
			submit.setTypeface(tf);
		}
		// The launching intent must carry a "subject" string extra; the extras bundle is used
		// without a null check.
		Bundle b = getIntent().getExtras();
		subject = b.getString("subject").toString();
		// An AsyncTask instance can run only once, so every click builds a new task.
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					new AsyncTaskEx().execute();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "خطا در اتصال!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * The login and registration buttons finish this activity before starting the other screen;
	 * cancel only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage(message);
		alertDialog.setButton2("ورود", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Intent intent = new Intent(add_hospital.this, login.class);
				startActivity(intent);
			}
		});
		alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				Intent intent = new Intent(add_hospital.this, registration.class);
				startActivity(intent);
			}
		});
		alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				alertDialog.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * The work is split across threads: onPreExecute reads the views, doInBackground validates and
	 * sends the form, and onPostExecute reports msg.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		/**
		 * These copies of the form values let doInBackground run without touching any views.
		 */
		String name, address, vabastegi, phone;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Each pair is encoded separately and joined with "&". For example, name "Imam
				// Reza" and address "X" start the body as "name=Imam+Reza&address=X", because
				// URLEncoder encodes a space as "+".
				data = URLEncoder.encode("name", "UTF-8") + "="
						+ URLEncoder.encode(name, "UTF-8");
				data += "&" + URLEncoder.encode("address", "UTF-8") + "="
						+ URLEncoder.encode(address, "UTF-8");
				data += "&" + URLEncoder.encode("vabastegi", "UTF-8") + "="
						+ URLEncoder.encode(vabastegi, "UTF-8");
				data += "&" + URLEncoder.encode("phone", "UTF-8") + "="
						+ URLEncoder.encode(phone, "UTF-8");
				data += "&" + URLEncoder.encode("subject", "UTF-8") + "="
						+ URLEncoder.encode(subject, "UTF-8");
				data += "&" + URLEncoder.encode("username", "UTF-8") + "="
						+ URLEncoder.encode(username, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				msg = "اتصال اینترنت برقرار نیست!";
			}

			BufferedReader reader = null;

			try {
				// Defined URL where to send data
				URL url = new URL(
						"http://places.example/app_php/newplaces.php");

				// The login and required-field checks run before any connection is opened; an
				// early return leaves the reason in msg for onPostExecute.
				if (login_pref == false) {
					msg = "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!";
					return null;
				}
				// The values are trimmed, so whitespace-only input counts as empty; only name and
				// address are required, matching the starred labels.
				if (name.trim().length() <= 0
						|| address.trim().length() <= 0) {
					msg = "پر کردن تمامی فیلدهای ستاره دار الزامی است!";
					return null;
				}

				// Send POST data request

				URLConnection conn = url.openConnection();
				// setDoOutput makes an HTTP URLConnection send the written body as a POST.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();
				// The body is written and closed before the response stream is requested.
				wr.close();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				// Lines are appended without separators, so a multi-line reply becomes one string.
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line);
				}

				// Append Server Response To Content String
				msg = sb.toString();

				// The activity is closed only after a reply is read; the toast is still shown
				// because it uses the application context.
				finish();

			} catch (Exception ex) {
				// Any exception, whether from the URL, the connection or reading, replaces msg
				// with a connection-error text.
				msg = "اتصال اینترنت برقرار نیست!";
			} finally {
				try {
					// The empty catch absorbs any failure here, including when reader was never
					// created.
					reader.close();
				}

				catch (Exception ex) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Hide the progress bar and show the result
			try {
				((ProgressBar) findViewById(R.id.loading))
						.setVisibility(View.INVISIBLE);
				// The application context is used because the activity may already be finishing by
				// this point.
				Context c = getApplicationContext();
				Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
				toast.show();
			}

			catch (Exception ex) {
			}
		}

		@Override
		protected void onPreExecute() {
			// This runs on the UI thread before doInBackground, so the progress bar appears and
			// the form is read before the request starts.
			super.onPreExecute();
			((ProgressBar) findViewById(R.id.loading))
					.setVisibility(View.VISIBLE);

			// The form is read here, on the UI thread, for doInBackground
			edt_name = (EditText) findViewById(R.id.name);
			name = edt_name.getText().toString();
			edt_address = (EditText) findViewById(R.id.address);
			address = edt_address.getText().toString();
			edt_vabastegi = (EditText) findViewById(R.id.vabastegi);
			vabastegi = edt_vabastegi.getText().toString();
			edt_phone = (EditText) findViewById(R.id.phone_number);
			phone = edt_phone.getText().toString();
		}
	}
}

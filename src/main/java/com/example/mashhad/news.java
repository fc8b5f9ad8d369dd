/*
 * Shows a list of news items fetched from a web service, in a layout and header text chosen by
 * phone type, a tablet flag and the stored "language" preference. When ConnectionDetector reports
 * a connection, onCreate starts AsyncTaskEx, which reads the whole HTTP response, parses its
 * "news" array into newsList as maps keyed by the four *_key fields, and sets hasData and msg.
 * onPostExecute then either binds newsList to the ListView through a SimpleAdapter or shows msg as
 * a toast. Tapping a row opens news_single_page with that row's code, and the refresh icon runs
 * onCreate again, which repeats layout setup and the fetch.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NoHttpResponseException;
import org.json.JSONArray;
import org.json.JSONObject;

public class news extends Activity {

	/**
	 * Replaced by a new list at the start of each fetch; the adapter built in onPostExecute reads
	 * it afterwards on the UI thread.
	 */
	ArrayList<HashMap<String, String>> newsList;
	SharedPreferences prefs;
	Typeface tf;
	Boolean login_pref;
	/**
	 * Shared by doInBackground and onPostExecute; it is cleared after a list is shown, so a later
	 * fetch that hits the no-news marker, which leaves it untouched, shows a toast.
	 */
	Boolean hasData = false;
	/**
	 * These four keys are used both to fill each row map and as the SimpleAdapter "from" names, so
	 * the two uses must stay equal.
	 */
	String code_key = "code_key";
	String titr_key = "titr_key";
	String date_key = "date_key";
	String scontent_key = "scontent_key";
	private static final String TAG = news.class.getSimpleName();
	/**
	 * Always empty; it is only handed to onCreate when the refresh icon is tapped.
	 */
	Bundle bundle = new Bundle();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		// Defaults to "F"; the checks below use contains, so any value holding "E" picks the
		// English layouts and header.
		String language_value = prefs.getString("language", "F");

		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no phone radio, or one whose isTablet resource is true, gets the _tab
		// layouts.
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet) ) {
			if (language_value.contains("E")) {
				setContentView(R.layout.news_en_tab);
			} else {
				setContentView(R.layout.news_tab);
			}
		}else{
			if (language_value.contains("E")) {
				setContentView(R.layout.news_en);
			} else {
				setContentView(R.layout.news);
			}
		}
		// One font for the non-English header and for the name, date and content cells of each
		// row.
		tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		TextView header = (TextView) findViewById(R.id.header);
		if (language_value.contains("E")) {
			header.setText("News");
		} else if (language_value.contains("A")) {
			header.setText(Farsi.Convert("أخبار"));
			header.setTypeface(tf);
		} else {
			header.setText(Farsi.Convert("تازه ها"));
			header.setTypeface(tf);
		}
		Boolean isInternetPresent = false;

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// Each call starts a new task, so every refresh issues another request.
			new AsyncTaskEx().execute();
		} else {

			Context c = getApplicationContext();
			Toast.makeText(c, Farsi.Convert("اتصال اینترنت برقرار نیست!"),
					Toast.LENGTH_LONG).show();
		}
		ImageView refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Re-running onCreate sets the content view again, attaches a new listener to the
				// new refresh icon and, when connected, starts a new fetch.
				onCreate(bundle);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Loads the list off the UI thread; doInBackground fills newsList, hasData and msg, and
	 * onPostExecute reads them back on the UI thread.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here and hidden again at the start of onPostExecute.
			ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
			progress.setVisibility(View.VISIBLE);
		}

		String msg;

		@Override
		protected Void doInBackground(Void... arg0) {

			newsList = new ArrayList<HashMap<String, String>>();

			BufferedReader in = null;
			try {

				URL url = new URL("http://cityguide.example/app_php/news.php");
				URLConnection connection = url.openConnection();
				connection.setDoOutput(true);
				in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				StringBuilder builder = new StringBuilder();
				String newLine;
				while ((newLine = in.readLine()) != null) {
					// Lines are rejoined with a newline so the parsed text matches the response
					// line by line.
					builder.append(newLine + "\n");
				}
				String result = builder.toString();

				// A response holding this marker means there is no news; hasData is not set here, so
				// onPostExecute shows msg as a toast instead of a list.
				if (result.contains("<>?!()")) {
					msg = "خبری موجود نیست!";
				} else {
					Log.i(TAG, "here6");
					// hasData is set before parsing; if parsing fails, the catch blocks clear it
					// again and set msg.
					hasData = true;
					// The body must be a JSON object holding a "news" array; a missing key or a
					// missing field in an item throws and ends in the error message. An empty
					// array still sets hasData and shows an empty list.
					JSONObject json_data = new JSONObject(result);
					JSONArray news = json_data.getJSONArray("news");
					for (int i = 0; i < news.length(); i++) {

						JSONObject c = news.getJSONObject(i);
						// Storing each json item in variable
						String code = c.getString("code");
						String titr = c.getString("titr");
						String date = c.getString("tarikh");
						String short_content = c.getString("short_content");

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(code_key, code);
						map.put(titr_key, titr);
						map.put(date_key, date);
						map.put(scontent_key, short_content);
						// adding HashMap to ArrayList
						newsList.add(map);
					}
				}

			} catch (NoHttpResponseException e) {
				// Every failure type, Errors included, ends the same way: one message and hasData
				// cleared.
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (MalformedURLException e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (UnknownHostException e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (UnknownServiceException e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (IOException e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (NullPointerException e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (InternalError e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (Error e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} catch (Exception e) {
				msg = "خطا در اتصال!";
				hasData = false;
				e.printStackTrace();
			} finally {
				// A failure while closing is ignored, so it cannot replace the result already
				// stored.
				if (in != null) {
					try {
						in.close();

					} catch (Exception e) {
					}
				}
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try{
				ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
				progress.setVisibility(View.INVISIBLE);
				if (hasData) {

					// Order matters: code, titr, date and short_content go to R.id.code,
					// R.id.name, R.id.date and R.id.cm, in the order of the int array below.
					String[] from = { code_key, titr_key, date_key, scontent_key };

					ListView news_list = (ListView) findViewById(R.id.news_list);

					ListAdapter adapter = new SimpleAdapter(news.this,
							newsList, R.layout.news_row, from, new int[] {
									R.id.code, R.id.name, R.id.date, R.id.cm });

					SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

						@Override
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {

							// The binder only sets the font and always returns false, so
							// SimpleAdapter still writes the text; the code cell keeps its default
							// font.
							if (view.getId() == R.id.name) {
								((TextView) view).setTypeface(tf);
							}

							if (view.getId() == R.id.date) {
								((TextView) view).setTypeface(tf);
							}
							if (view.getId() == R.id.cm) {
								((TextView) view).setTypeface(tf);
							}

							return false;
						}

					};
					((SimpleAdapter) adapter).setViewBinder(viewBinder);
					news_list.setAdapter(adapter);
					hasData = false;
					news_list
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> adapter,
										final View component, int position,
										long id) {

									Boolean isInternetPresent = false;

									ConnectionDetector cd = new ConnectionDetector(
											getApplicationContext());
									isInternetPresent = cd
											.isConnectingToInternet();
									if (isInternetPresent) {

										// The code comes back from the row's code TextView, not
										// from newsList.
										TextView code_tv = (TextView) component
												.findViewById(R.id.code);
										String code_txt = code_tv.getText()
												.toString();

										Intent intent = new Intent(news.this,
												news_single_page.class);
										intent.putExtra("news_code", code_txt);

										startActivity(intent);
									} else {

										Context c = getApplicationContext();
										Toast.makeText(
												c,
												Farsi.Convert("اتصال اینترنت برقرار نیست!"),
												Toast.LENGTH_LONG).show();

									}

								}
							});
				} else {
					Context c = getApplicationContext();
					// msg holds either the no-news text or the connection-error text, whichever
					// the last fetch set.
					Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
				}
			}catch(Exception e){
				
			}

		}
	}

}

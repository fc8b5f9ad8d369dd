/*
 * Shows a searchable list of historical places from a local database, with the layout, hint text
 * and seed data picked by the stored "language" preference. onCreate seeds eight built-in rows for
 * that language when the count query returns zero, then binds a cursor to the list. Each edit to
 * the search field swaps in a new adapter over a search cursor, and tapping a row opens
 * tarikhiPage with the row's id. The Update task posts a request to a server and, when the JSON
 * reply parses, calls deleteAllTarikhi, reseeds the built-in rows, appends the server's places,
 * and then reruns onCreate to rebuild the screen. The helper and adapter fields are shared by all
 * these paths, and each rebuild closes the previous ones first.
 */
package com.example.mashhad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class mooze extends ListActivity {

	/**
	 * Opened in onCreate, replaced inside Update's background work, and closed in onDestroy.
	 */
	private databaseHelper helper;
	String language_value, img_str, file_str, name = "", address_str = "",
			lat_str = "", lon_str = "";
	ListView myList;
	final Context context = this;
	/**
	 * s_id is overwritten by each row tap with the number read from that row's hidden s_id view.
	 */
	int s_id, second_id, image, file, grp_id;
	SimpleCursorAdapter adapter;
	SharedPreferences prefs;
	Boolean login_pref;
	Typeface tf, tf2;
	/**
	 * An empty, non-null Bundle that Update passes to onCreate when it rebuilds the screen.
	 */
	Bundle bundle = new Bundle();

	/**
	 * Reads the stream line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n"
	 * and an empty stream gives "". It uses the platform default charset and closes both the
	 * reader and the stream before returning.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		String line = "";
		StringBuffer sBuffer = new StringBuffer();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader bufferReader = new BufferedReader(isr);

		while ((line = bufferReader.readLine()) != null) {
			sBuffer.append(line + "\n");
		}

		isr.close();
		is.close();

		return sBuffer.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		// The language defaults to "F" when unset. Every later check uses contains and tests "E"
		// before "A", so a value holding both letters selects English.
		language_value = prefs.getString("language", "F");

		// Only English has its own list and row layouts; Arabic and Farsi share main_list and
		// main_row.
		if (language_value.contains("E")) {
			setContentView(R.layout.main_list_en);
		} else {
			setContentView(R.layout.main_list);
		}

		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");

		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);

		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setBackgroundResource(R.drawable.cover5);

		EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);

		if (language_value.contains("E")) {
			search_field.setHint(Farsi.Convert("search by name ..."));
		} else if (language_value.contains("A")) {
			search_field.setHint(Farsi.Convert("البحث بالاسم ..."));
		} else {
			search_field.setHint(Farsi.Convert("جست و جوی نام ..."));
		}

		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button opens add1 with subject "tarikhi".
				Intent intent = new Intent(mooze.this, add1.class);
				intent.putExtra("subject", "tarikhi");
				startActivity(intent);
			}
		});

		// On first creation both fields are null. When Update reruns onCreate, they still hold the
		// previous screen's cursor and database, so those are closed before being replaced.
		if (adapter != null) {
			adapter.getCursor().close();
		}
		if (helper != null) {
			helper.close();
		}
		helper = new databaseHelper(this);
		// The first column of this cursor is read as a row count. Zero means the table has nothing
		// for this language, so the matching built-in set is inserted before the list query runs.
		Cursor Tarikhi_cnt = helper.Tarikhi_cnt(language_value);

		if (Tarikhi_cnt != null) {
			Tarikhi_cnt.moveToFirst();
			if (Tarikhi_cnt.getInt(0) == 0) {
				if (language_value.contains("E")) {
					putTarikhi_en();
				} else if (language_value.contains("A")) {
					putTarikhi_a();
				} else {
					putTarikhi();
				}
			}
		}
		
		Tarikhi_cnt.close();

		// SimpleCursorAdapter needs a column named _id in this cursor. The from and to arrays map
		// name, image and second_id onto the row's name, logo and s_id views.
		final Cursor AllTarikhi = helper.getTarikhi(language_value);
		String[] from = new String[] { "name", "image", "second_id" };
		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };

		if (language_value.contains("E")) {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en,
					AllTarikhi, from, to);
		} else {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row,
					AllTarikhi, from, to);
		}

		// Returning true means the view is fully bound here; false lets the adapter apply its
		// default binding. A blank image shows icon2. A dot-free value is looked up as a drawable
		// name; if that lookup gives 0, for example with a numeric string, the default binding
		// takes over and treats the value as an int resource id or else as a URI.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				if (view.getId() == R.id.logo) {
					// AllTarikhi is the same cursor the adapter positions for each row, so reading
					// it here matches the cursor parameter.
					String avatar = AllTarikhi.getString(AllTarikhi
							.getColumnIndex("image"));
					if (avatar.trim().length() == 0) {
						ImageView im = (ImageView) view;
						im.setImageResource(R.drawable.icon2);
						return true;
					}
					if (!avatar.contains(".")) {
						int image = getResources().getIdentifier(avatar,
								"drawable", getPackageName());
						if (image != 0) {
							ImageView im = (ImageView) view;
							im.setImageResource(image);
							return true;
						} else {
							return false;
						}
					}
					// Names containing a dot also show the default icon.
					((ImageView) view).setImageResource(R.drawable.icon2);
					return true;
				} else if (view.getId() == R.id.name) {
					// only the font is set here; the text itself is bound by the adapter
					TextView text = (TextView) view;
					// The name view gets the bold typeface before the adapter writes the text.
					text.setTypeface(tf);
					return false;
				}
				return false;
			}
		});

		// Each edit runs a new query and builds a new adapter. Clearing the field passes "" to
		// Tarikhi_Search.
		search_field.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditText search_field = (EditText) findViewById(R.id.editText1);
				String name = search_field.getText().toString();

				final Cursor search = helper.Tarikhi_Search(name,
						language_value);
				String[] from = new String[] { "name", "image", "second_id" };
				int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };

				// Closes the cursor of the adapter being replaced, whether that is AllTarikhi or
				// an earlier search cursor.
				adapter.getCursor().close();
				if (language_value.contains("E")) {
					adapter = new SimpleCursorAdapter(mooze.this,
							R.layout.main_row_en, search, from, to);
				} else {
					adapter = new SimpleCursorAdapter(mooze.this,
							R.layout.main_row, search, from, to);
				}

				// Follows the same logo rules as the first binder but reads from the search
				// cursor.
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					@Override
					public boolean setViewValue(View view, Cursor cursor,
							int columnIndex) {
						if (view.getId() == R.id.logo) {
							String avatar = search.getString(search
									.getColumnIndex("image"));
							if (avatar.trim().length() == 0) {
								ImageView im = (ImageView) view;
								im.setImageResource(R.drawable.icon2);
								return true;
							}
							if (!avatar.contains(".")) {
								int image = getResources().getIdentifier(
										avatar, "drawable", getPackageName());
								if (image != 0) {
									ImageView im = (ImageView) view;
									im.setImageResource(image);
									return true;
								} else {
									return false;
								}
							}
							((ImageView) view).setImageResource(R.drawable.icon2);
							return true;
						} else if (view.getId() == R.id.name) {
							TextView text = (TextView) view;
							text.setTypeface(tf);
							return false;
						}
						return false;
					}
				});

				// This is the same ListView as before, so the item click listener set in onCreate
				// still applies after the swap.
				myList = (ListView) findViewById(android.R.id.list);
				myList.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		myList = (ListView) findViewById(android.R.id.list);
		myList.setAdapter(adapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name and id are read from the tapped row's views rather than the cursor.
				// s_id holds the second_id column as text, and parseInt throws if that text is not
				// a whole number.
				TextView txt1 = (TextView) view.findViewById(R.id.name);
				name = (String) txt1.getText();

				txt1 = (TextView) view.findViewById(R.id.s_id);
				s_id = Integer.parseInt(txt1.getText().toString());

				Intent intent = new Intent(mooze.this, tarikhiPage.class);
				intent.putExtra("s_id", s_id);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics start here is paired with the stop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor of whichever adapter is current is closed before the database helper.
		adapter.getCursor().close();
		helper.close();
	}

	/**
	 * Inserts eight Farsi rows with codes 1 to 8 and language "F". The argument order is name,
	 * drawable, latitude, longitude, raw resource, address, code, language; the last four rows
	 * pass empty coordinates.
	 */
	public void putTarikhi() {

		helper.addTarikhi("توس (آرامگاه فردوسی و موزه)", R.drawable.toos,
				"36.486143", "59.517531", R.raw.m_toos,
				"آدرس: بزرگراه آزادی، جاده ی توس", 1, "F");

		helper.addTarikhi("باغ نادری (آرامگاه نادر و موزه)", R.drawable.naderi,
				"36.294885", "59.610422", R.raw.m_nader,
				"آدرس: چهار راه شهدا، باغ نادری", 2, "F");

		helper.addTarikhi("بنای هارونیه", R.drawable.haroonie, "36.479897",
				"59.50676", R.raw.m_haroonie,
				"آدرس: 25 کیلومتری شمال غربی مشهد، در حاشیه ی غربی جاده ی توس",
				3, "F");

		helper.addTarikhi("موزه ی آستان قدس", R.drawable.moozeastanghods,
				"36.286609", "59.616001", R.raw.m_astanghods, "آدرس: حرم مطهر",
				4, "F");

		helper.addTarikhi("موزه ی حوض خانه ی هزار دستان",
				R.drawable.hezardastan, "36.292835", "59.598062",
				R.raw.m_hezardastan, "آدرس: اواسط راسته بازار جنت", 5, "F");

		helper.addTarikhi("موزه ی بزرگ تاریخ طبیعی خراسان",
				R.drawable.muzekhorasan, "", "", R.raw.m_moozekhorasan,
				"آدرس: میدان آزادی، پردیس دانشگاه فردوسی", 6, "F");

		helper.addTarikhi("موزه ی علوم و تاریخ طبیعی مشهد",
				R.drawable.mooze_oloom_mashhad, "", "", R.raw.m_moozemashhad,
				"آدرس: حدفاصل میدان آزادی و میدان جمهوری اسلامی", 7, "F");

		helper.addTarikhi("مدرسه ی عباسقلی خان", R.drawable.m_abbas, "", "",
				R.raw.m_abbas, "آدرس: ابتدای خیابان نواب صفوی", 8, "F");

	}

	/**
	 * Inserts the same eight places in English with language "E", reusing the codes and resources,
	 * so a given code refers to the same place in every language set.
	 */
	public void putTarikhi_en() {

		helper.addTarikhi("Toos (Mausoleum of Ferdowsi and Museum)",
				R.drawable.toos, "36.486143", "59.517531", R.raw.m_toos,
				"Address: Azadi Highway, Toos Road", 1, "E");

		helper.addTarikhi(
				"Naderi Garden (Mausoleum of Nader and Museum)",
				R.drawable.naderi, "36.294885", "59.610422", R.raw.m_nader,
				"Address: Shohada Square, Naderi Garden", 2, "E");

		helper.addTarikhi("Haroonie", R.drawable.haroonie, "36.479897",
				"59.50676", R.raw.m_haroonie,
				"Address: 25 km northwest of Mashhad, on the west edge of the Toos Road",
				3, "E");

		helper.addTarikhi("Astan Ghods Museum", R.drawable.moozeastanghods,
				"36.286609", "59.616001", R.raw.m_astanghods,
				"Address: Imam Reza Shrine", 4, "E");

		helper.addTarikhi("Hozkhane Hezardastan Museum",
				R.drawable.hezardastan, "36.292835", "59.598062",
				R.raw.m_hezardastan, "Address: in the middle of Janet Markets",
				5, "E");

		helper.addTarikhi("Natural History of Khorasan Museum",
				R.drawable.muzekhorasan, "", "", R.raw.m_moozekhorasan,
				"Address: Azadi Square, Ferdowsi University of Mashhad", 6, "E");

		helper.addTarikhi("Science and Natural History of Mashhad Museum",
				R.drawable.mooze_oloom_mashhad, "", "", R.raw.m_moozemashhad,
				"Address: between the Azadi Square and the Jomhouri Square", 7,
				"E");

		helper.addTarikhi("Abbasgholi Khan School", R.drawable.m_abbas, "", "",
				R.raw.m_abbas, "Address: Navab Safavi St.", 8, "E");

	}

	/**
	 * Inserts the Arabic set with language "A", keeping the same codes, drawables, coordinates and
	 * raw resources as the other two sets.
	 */
	public void putTarikhi_a() {
		helper.addTarikhi("توس (متحف و ضريح فردوسي)", R.drawable.toos,
				"36.486143", "59.517531", R.raw.m_toos,
				"العنوان: آزادی، الجادة توس", 1, "A");

		helper.addTarikhi("حديقة نادر (متحف و ضريح نادر)",
				R.drawable.naderi, "36.294885", "59.610422", R.raw.m_nader,
				"العنوان: تقاطع الشهدا، الحدیقه النادری", 2, "A");

		helper.addTarikhi(
				"الهارونیه",
				R.drawable.haroonie, "36.479897", "59.50676", R.raw.m_haroonie,
				"العنوان: 25 كیلومتر الی شمال غرب مشهد، على الطرف الغربي من الطريق توس",
				3, "A");

		helper.addTarikhi("متحف الآستان قدس", R.drawable.moozeastanghods,
				"36.286609", "59.616001", R.raw.m_astanghods,
				"العنوان: الضريح الامام علی بن موسى الرضا", 4, "A");

		helper.addTarikhi("متحف الحوض خانه هزار دستان",
				R.drawable.hezardastan, "36.292835", "59.598062",
				R.raw.m_hezardastan, "العنوان: وسط السوق جنت", 5, "A");

		helper.addTarikhi("متحف التاريخ الطبيعي خراسان",
				R.drawable.muzekhorasan, "", "", R.raw.m_moozekhorasan,
				"العنوان: ساحة آزادي، جامعة فردوسي", 6, "A");

		helper.addTarikhi("متحف العلوم والتاريخ الطبيعي للمشهد",
				R.drawable.mooze_oloom_mashhad, "", "", R.raw.m_moozemashhad,
				"العنوان: بین ساحة آزادی و ساحة جمهوری اسلامی", 7, "A");

		helper.addTarikhi("مدرسة العباسقلی خان", R.drawable.m_abbas, "", "",
				R.raw.m_abbas, "العنوان: شارع النواب صفوی", 8, "A");

	}

	/**
	 * Runs a background refresh of the table from the server and then rebuilds the screen on the
	 * UI thread.
	 */
	private class Update extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// POST DATA
			int c_code = 9;
			BufferedReader reader = null;
			try {

				// creating data
				String data = URLEncoder.encode("subject", "UTF-8") + "="
						+ URLEncoder.encode(String.valueOf("tarikhi"), "UTF-8");

				// Defined URL where to send data
				URL url = new URL(
						"http://app-server.example/app_php/updatePlaces.php");

				// Send POST data request

				URLConnection conn = url.openConnection();
				// Turning on output makes the connection send the body as a POST.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}

				String result = sb.toString();

				// A reply containing this marker skips all parsing and writes, so the stored rows
				// stay as they were.
				if (!result.contains("<>?!()")) {

					// Parsing happens before the delete, so if the JSON is malformed the catch runs
					// and the stored rows are left as they are.
					JSONObject object = new JSONObject(result);
					JSONArray places = object.getJSONArray("places");

					helper = new databaseHelper(mooze.this);
					helper.deleteAllTarikhi();
					// The built-in set for the current language is reinserted first, so the server
					// rows are added after codes 1 to 8.
					if (language_value.contains("E")) {
						putTarikhi_en();
					} else if (language_value.contains("A")) {
						putTarikhi_a();
					} else {
						putTarikhi();
					}

					for (int i = 0; i < places.length(); i++) {
						JSONObject c = places.getJSONObject(i);
						String name = c.getString("name");
						String address = c.getString("address");

						// Server rows get icon2, null coordinates, raw resource 0 and language
						// "F", whatever the current language is.
						helper.addTarikhi(name, R.drawable.icon2, null, null,
								0, address, c_code, "F");
						c_code++;
					}
				}
			} catch (Exception ex) {
				// doInBackground runs off the UI thread, so the toast is posted back to it. Any
				// exception, including a JSON error, shows this connection message.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();
					}
				});
			} finally {
				try {
					// reader is still null if the failure came before the response was read; the
					// resulting exception is caught by the empty handler.
					reader.close();
				} catch (Exception ex) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				ProgressBar Pb = (ProgressBar) findViewById(R.id.loading);
				Pb.setVisibility(View.INVISIBLE);
				// Hides the spinner and calls onCreate again so the list is rebuilt from the
				// refreshed table. Any exception thrown during the rebuild is swallowed.
				onCreate(bundle);
			} catch (Exception ignore) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work starts, so the spinner is visible
			// while the request is in flight.
			ProgressBar Pb = (ProgressBar) findViewById(R.id.loading);
			Pb.setVisibility(View.VISIBLE);

		}
	}
}

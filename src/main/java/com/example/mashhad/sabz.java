/*
 * Shows a list of parks and places in and near Mashhad from a local SQLite helper, in Persian,
 * English or Arabic as chosen by the "language" preference. onCreate builds the whole screen and
 * is also called again by hand: by tab1, and by the background tasks when they finish. On the
 * first run for a language, the park count is zero, so AsyncTaskEx inserts the 37 built-in rows
 * off the UI thread and then reruns onCreate to requery. Typing in the search field swaps in a new
 * filtered adapter, and tapping a row opens sabzPage with that row's id. Update posts a subject to
 * a server, reseeds the table and appends the places it returns.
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
import android.telephony.TelephonyManager;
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

/**
 * The list screen for the "in" tab; its sibling sabz2 handles the other tab, and each replaces
 * itself with the other.
 */
public class sabz extends ListActivity {
	final Context context = this;
	/**
	 * Replaced on every onCreate run after the previous one is closed; also reassigned by Update.
	 */
	private databaseHelper helper;
	/**
	 * Always points at the adapter that is currently shown, so whoever swaps it closes the old
	 * cursor through this field first.
	 */
	SimpleCursorAdapter adapter;
	ListView myList;
	String name = "", lat_str = "", lon_str = "";
	String address_str = "", loc = "", language_value;
	int file, image, second_id, grp_id, s_id;
	TelephonyManager manager;
	String file_str, img_str;
	SharedPreferences prefs;
	Boolean login_pref;
	Typeface tf, tf2;
	/**
	 * An empty Bundle reused for the manual onCreate reruns made by tab1 and Update; nothing is
	 * read from it.
	 */
	Bundle bundle = new Bundle();

	/**
	 * Reads the stream line by line and appends "\n" after every line, including the last, so
	 * "a\nb" comes back as "a\nb\n" and an empty stream gives "".
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		StringBuffer sBuffer = new StringBuffer();
		InputStreamReader inputStreamReader = new InputStreamReader(is);
		BufferedReader bufferReader = new BufferedReader(inputStreamReader);
		String strLine = null;
		while ((strLine = bufferReader.readLine()) != null) {
			sBuffer.append(strLine + "\n");
		}
		// Closing the reader also closes the stream under it; both are closed only on the success
		// path, since an IOException skips these lines.
		inputStreamReader.close();
		is.close();
		return sBuffer.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when the key was never written.
		login_pref = prefs.getBoolean("login", false);
		// "F" is the default when no language was saved, and the checks below treat any value that
		// is neither English nor Arabic as Persian.
		language_value = prefs.getString("language", "F");

		// The check uses contains, not equals, so any value holding an "E" picks the English
		// layouts; a value holding both "E" and "A" is also English here and in AsyncTaskEx.
		if (language_value.contains("E"))
			setContentView(R.layout.main_list2_en);
		else
			setContentView(R.layout.main_list2);

		// Typeface
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		TextView title = (TextView) findViewById(R.id.title);
		// The bold face goes on the title, and the regular face on the search field below.
		title.setTypeface(tf);

		// Edit Text
		final EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);

		// Cover Photo
		ImageView cover = (ImageView) findViewById(R.id.imageView1);
		cover.setBackgroundResource(R.drawable.cover9);

		// Tab1
		final ImageView tab1 = (ImageView) findViewById(R.id.tab1);
		// This screen is the first tab, so its icon is drawn in the "on" state and tab2 in the
		// "off" state.
		tab1.setImageResource(R.drawable.in_city_tabon);
		tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reselecting the current tab rebuilds the screen in place. It reinflates the
				// layout, rereads the preferences and requeries the list, which also clears any
				// search text.
				onCreate(bundle);
			}
		});

		// Tab2
		final ImageView tab2 = (ImageView) findViewById(R.id.tab2);
		tab2.setImageResource(R.drawable.out_city_taboff);
		tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Switches to the second tab's activity without a transition animation, and
				// finishes this one so Back does not return to it.
				Intent intent = new Intent(com.example.mashhad.sabz.this, sabz2.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		});

		// Add Button
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(com.example.mashhad.sabz.this, add1.class);
				// The "sabz_in" subject tells add1 which list the new entry is meant for; the same
				// subject string is posted by Update.
				i.putExtra("subject", "sabz_in");
				startActivity(i);
			}
		});

		// DB Operations
		// A rerun of onCreate replaces the list cursor and the helper, so the old ones are closed.
		if (adapter != null)
			adapter.getCursor().close();
		if (helper != null)
			helper.close();
		helper = new databaseHelper(this);
		// The first column of this cursor is read as the number of parks stored for the current
		// language. Zero starts the seeding task, whose onPostExecute reruns onCreate. By then the
		// count is nonzero, so the seeding does not repeat.
		Cursor parks_cnt = helper.Parks_cnt(language_value);
		if (parks_cnt != null) {
			parks_cnt.moveToFirst();
			// moveToFirst is needed before getInt, since a fresh cursor sits before its first row.
			if (parks_cnt.getInt(0) == 0)
				new AsyncTaskEx().execute();
		}
		parks_cnt.close();

		// When seeding was just started, this query runs before the rows exist, so the first list
		// can be empty until the task's rerun requeries it.
		final Cursor AllParks_In = helper.getParks_In(language_value);

		// Column names and view ids pair up by position: name goes to the name text, image to the
		// logo, and second_id to the s_id view that the click handler parses.
		String[] from = { "name", "image", "second_id" };
		int[] to = { R.id.name, R.id.logo, R.id.s_id };
		if (language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllParks_In, from, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllParks_In, from, to);
		// A true return tells SimpleCursorAdapter the view is handled; false lets the adapter run
		// its own binding for that column.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				boolean bound = false;
				if (view.getId() == R.id.logo) {
					int resId;
					// The captured cursor is the adapter's own cursor, already moved to the row
					// being bound, so it reads the same row as the cursor parameter.
					String avatar = AllParks_In.getString(AllParks_In.getColumnIndex("image"));
					// A blank image value falls back to the generic park icon.
					if (avatar.trim().length() == 0) {
						((ImageView) view).setImageResource(R.drawable.park_icon);
						bound = true;
					} else if (!avatar.contains(".")) {
						// A value with no dot is looked up as a drawable name. If no such drawable
						// exists, resId is 0 and bound stays false, so the adapter's default image
						// binding handles the value instead.
						resId = getResources().getIdentifier(avatar, "drawable", getPackageName());
						if (resId != 0) {
							((ImageView) view).setImageResource(resId);
							bound = true;
						}
					} else {
						// A value containing a dot is reported as bound without setting any image,
						// so the default binding is skipped for it.
						bound = true;
					}
				} else if (view.getId() == R.id.name) {
					// For Persian and Arabic, only the typeface is set. Returning false still lets
					// the adapter fill in the text, so the row gets the bold font and the name
					// together.
					if (!language_value.contains("E")) {
						((TextView) view).setTypeface(tf);
						bound = false;
					}
				}
				return bound;
			}
		});

		// TextChangedListener for EditText
		search_field.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke runs a new query with the whole field text and swaps in a fresh
				// adapter, closing the cursor of the one it replaces. The binder below must stay
				// identical to the one built in onCreate, or search results will render differently
				// from the full list.
				String name = search_field.getText().toString();
				// The whole field text is sent on every change. The listener is added once per
				// onCreate run, on the EditText that run inflated.
				final Cursor search = helper.Park_In_Search(name, language_value);
				String[] from = { "name", "image", "second_id" };
				int[] to = { R.id.name, R.id.logo, R.id.s_id };
				// Closes the cursor behind the adapter being replaced. After this line, the old
				// adapter must not be drawn again.
				adapter.getCursor().close();
				if (language_value.contains("E"))
					adapter = new SimpleCursorAdapter(com.example.mashhad.sabz.this, R.layout.main_row_en, search,
							from, to);
				else
					adapter = new SimpleCursorAdapter(com.example.mashhad.sabz.this, R.layout.main_row, search, from,
							to);
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
						boolean bound = false;
						if (view.getId() == R.id.logo) {
							int resId;
							// Reads from this search's own cursor, the one the new adapter was
							// built on.
							String avatar = search.getString(search.getColumnIndex("image"));
							if (avatar.trim().length() == 0) {
								((ImageView) view).setImageResource(R.drawable.park_icon);
								bound = true;
							} else if (!avatar.contains(".")) {
								resId = getResources().getIdentifier(avatar, "drawable", getPackageName());
								if (resId != 0) {
									((ImageView) view).setImageResource(resId);
									bound = true;
								}
							} else {
								bound = true;
							}
						} else if (view.getId() == R.id.name) {
							if (!language_value.contains("E")) {
								((TextView) view).setTypeface(tf);
								bound = false;
							}
						}
						return bound;
					}
				});
				// Looks up the list view each time, so the current content view's list is used
				// even after an onCreate rerun.
				myList = (ListView) findViewById(android.R.id.list);
				myList.setAdapter(adapter);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// OnItemClickListener
		myList = (ListView) findViewById(android.R.id.list);
		// Attached after the search watcher is registered; the watcher sets its own adapter on the
		// same list view later.
		myList.setAdapter(adapter);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both values come from the tapped row's views, not from the cursor, so they
				// reflect what the binder displayed.
				name = (String) ((TextView) view.findViewById(R.id.name)).getText();
				// The s_id view must hold a plain integer, or parseInt throws
				// NumberFormatException and the tap fails.
				s_id = Integer.parseInt(((TextView) view.findViewById(R.id.s_id)).getText().toString());
				Intent intent = new Intent(com.example.mashhad.sabz.this, sabzPage.class);
				// Only the numeric id is passed on; the name read above is kept in the field and
				// not sent.
				intent.putExtra("s_id", s_id);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics activity tracking while the screen is visible; onStop ends it, so
		// the two calls stay paired.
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
		// Releases the last list or search cursor and the helper. This relies on onCreate having
		// set both fields.
		adapter.getCursor().close();
		helper.close();
	}

	// Database
	public void putPark() {
		helper.addPark("پارک ملت", R.drawable.melat, "36.317828", "59.534419", R.raw.p_melat, "in", "آدرس: میدان آزادی", 1, "F");
		helper.addPark("کوهسنگی", R.drawable.koohsangi, "36.28383", "59.563129", R.raw.p_koohsangi, "in", "آدرس: انتهای خیابان کوهسنگی", 2, "F");
		helper.addPark("بوستان خورشید", R.drawable.boostankhorshid, "36.298271", "59.486418", R.raw.p_khorshid, "in", "آدرس: بلوار وکیل آباد، انتهای بلوار هاشمیه", 3, "F");
		helper.addPark("پارک جنگلی وکیل آباد", R.drawable.vakilabad, "36.339091", "59.445326", R.raw.p_vakilabad, "in", "آدرس: انتهای بلوار وکیل آباد", 4, "F");
		helper.addPark("پارک پردیس قائم", R.drawable.pardisghaem, "36.348943", "59.562013", R.raw.p_pardisghaem, "in", "آدرس: ", 5, "F");
		helper.addPark("باغ ملی", R.drawable.baghmeli, "36.289499", "59.599698", R.raw.p_baghmeli, "in", "آدرس: خیابان امام خمینی", 6, "F");
		helper.addPark("پارک میرزا کوچک خان", R.drawable.mirzakoochak, "36.277063", "59.614295", R.raw.p_mirzakoochak, "in", "آدرس: حاشیه ی خیابان دانش شرقی", 7, "F");
		helper.addPark("پارک امت", R.drawable.omat, "36.292063", "59.645956", R.raw.p_omat, "in","آدرس: انتهای 30 متری طلاب", 8, "F");
		helper.addPark("پارک وحدت", R.drawable.vahdat, "36.284245", "59.629776", R.raw.p_vahdat, "in", "آدرس: حاشیه بلوار وحدت", 9, "F");
		helper.addPark("پارک ششصد دستگاه", R.drawable.sheshsaddastgah, "36.319423", "59.570757", 0, "in", "آدرس: بلوار ارشاد", 10, "F");
		helper.addPark("پارک گلشور", R.drawable.park_icon, "36.291496", "59.651438", 0, "in", "آدرس: انتهای خیابان مفتح", 11, "F");
		helper.addPark("پارک رسالت", R.drawable.park_icon, "36.326999", "59.550002", 0, "in", "آدرس: شهید فرامرز عباسی، رسالت", 12, "F");
		helper.addPark("پارک بسیج", R.drawable.park_basij, "36.302149", "59.663025", R.raw.p_basij, "in", "آدرس: بزرگراه شهید بابانظر", 13, "F");
		helper.addPark("باغ گل ها", R.drawable.baghgolha, "36.341895", "59.481107", 0, "in", "آدرس: بلوار معلم", 14, "F");
		helper.addPark("پارک امامیه", R.drawable.park_icon, "36.36037", "59.515461", 0, "in", "آدرس: قاسم آباد، بلوار امامیه، تقاطع بلوار شاهد", 15, "F");
		helper.addPark("پارک نیلوفر آبی", R.drawable.park_icon, "36.374323", "59.51781", 0, "in", "آدرس: قاسم آباد، بلوار اندیشه", 16, "F");
		helper.addPark("پارک گل ها", R.drawable.park_icon, "36.329934", "59.50411", 0, "in",	"آدرس: بلوار دانشجو", 17, "F");
		helper.addPark("پارک لاله", R.drawable.park_icon, "36.31443", "59.492077", 0, "in", "آدرس: میدان آب و برق", 18, "F");
		helper.addPark("پارک ویلا", R.drawable.park_icon, "36.316167", "59.484428", 0, "in", "آدرس: آب و برق، بلوار شهرستانی", 19, "F");
		helper.addPark("پارک باباقدرت", R.drawable.park_icon, "36.249366","59.615464", 0, "in", "آدرس: انتهای بلوار فرودگاه ", 20, "F");
		helper.addPark("پارک بانوان", R.drawable.park_icon, "36.337332", "59.594146", 0, "in", "آدرس: انتهای بلوار عبدالمطلب", 21, "F");
		helper.addPark("شاندیز", R.drawable.shandiz, "36.390721", "59.286497", R.raw.p_shandiz, "out", "آدرس: در 30 کیلومتری غرب مشهد و حدود 13 کیلومتری طرقبه", 22, "F");
		helper.addPark("آبشار ارتکند", R.drawable.ortokand, "36.80003", "59.866648", R.raw.p_ortokand, "out", "آدرس: حدود صد و بیست کیلومتری مشهد به سمت کلات", 23, "F");
		helper.addPark("دریاچه بزنگان", R.drawable.bazangan, "36.313903", "60.482054", R.raw.p_bazangan, "out", "آدرس: 128 کیلومتری شرق مشهد", 24, "F");
		helper.addPark("روستای دهبار", R.drawable.dehbar, "36.252314", "59.290252", R.raw.p_dehbar, "out", "آدرس: 14 کیلومتر از شهر طرقبه", 25, "F");
		helper.addPark("اخلمد", R.drawable.akhlamad, "36.597367", "59.952594", R.raw.p_akhlamad, "out", "آدرس: در مسیر جاده ی مشهد-قوچان و به فاصله ی 84 کیلومتری مشهد", 26, "F");
		helper.addPark("جاغرق", R.drawable.jaghargh, "36.314946", "59.321151", R.raw.p_jaghargh, "out", "آدرس: 21 کیلومتری جنوب غربی مشهد", 27, "F");
		helper.addPark("روستای کنگ", R.drawable.kang, "36.320254", "59.226308", R.raw.p_kang, "out", "آدرس: 28 کیلومتری غرب مشهد", 28, "F");
		helper.addPark("بند گلستان", R.drawable.bandgolestan, "36.327158", "59.424963", R.raw.p_bandegolestan, "out", "آدرس: 12 کیلومتری غرب مشهد و حدود 4 کیلومتری طرقبه", 29, "F");
		helper.addPark("سد چالیدره", R.drawable.chalidare, "36.318687", "59.352908", R.raw.p_chalidare, "out", "آدرس: 10 کیلومتری غرب مشهد", 30, "F");
		// This row, like 34 and 36, has empty latitude and longitude strings.
		helper.addPark("آبشار قره سو", R.drawable.gharesoo, "", "", R.raw.p_gharesoo, "out", "آدرس: جنوب غربی و در فاصله ی 10 کیلومتری شهرستان کلات نادری", 31, "F");
		helper.addPark("سد طرق", R.drawable.torogh, "36.209115", "59.664624", R.raw.p_torogh, "out", "آدرس: 14 کیلومتری جنوب شرقی مشهد", 32, "F");
		helper.addPark("زشک", R.drawable.zoshk, "36.336472", "59.197619", R.raw.p_zoshk, "out", "آدرس: 48 کیلومتری جنوب مشهد", 33, "F");
		helper.addPark("نغندر", R.drawable.noghondar, "", "", R.raw.p_noghondar, "out", "آدرس: 12 کیلومتری جاده ی اصلی مشهد - طرقبه", 34, "F");
		helper.addPark("ابرده", R.drawable.abarde, "36.387922", "59.275253", R.raw.p_abarde, "out", "آدرس: در مسیر رودخانه ی زشک و 4 کیلومتر پس از شهر شاندیز", 35, "F");
		helper.addPark("عنبران", R.drawable.anbaran, "", "", R.raw.p_anbaran, "out", "آدرس: 26 کیلومتری طرقبه", 36, "F");
		helper.addPark("حصار", R.drawable.hesar, "36.299989", "59.399943", R.raw.p_hesar, "out", "آدرس: در مسیر طرقبه و قبل از بند گلستان", 37, "F");
	}

	/**
	 * Same 37 places, ids, coordinates and resources as putPark, with English names and addresses
	 * and the language code "E".
	 */
	public void putPark_en() {
		helper.addPark("Mellat Park", R.drawable.melat, "36.317828", "59.534419", R.raw.p_melat, "in", "Address: Azadi Square", 1, "E");
		helper.addPark("Koohsangi", R.drawable.koohsangi, "36.28383", "59.563129", R.raw.p_koohsangi, "in","Address: end of the Koohsangi St.", 2, "E");
		helper.addPark("Boostan-e-Khorshid", R.drawable.boostankhorshid, "36.298271", "59.486418", R.raw.p_khorshid, "in", "Address: Vakil Abad Blvd, end of the Hashemie Blvd", 3, "E");
		helper.addPark("Vakil Abad Park", R.drawable.vakilabad, "36.339091", "59.445326", R.raw.p_vakilabad, "in", "Address: end of the Vakil Abad Blvd", 4, "E");
		helper.addPark("Pardis-e-Ghaem", R.drawable.pardisghaem, "36.348943", "59.562013", R.raw.p_pardisghaem, "in", "Address: ", 5, "E");
		helper.addPark("Bagh Melli", R.drawable.baghmeli, "36.289499", "59.599698", R.raw.p_baghmeli, "in", "Address: Imam Khomeini St.", 6, "E");
		helper.addPark("Mirzakoochakkhan", R.drawable.mirzakoochak, "36.277063", "59.614295", R.raw.p_mirzakoochak, "in", "Address: eastern Danesh street", 7, "E");
		helper.addPark("Ommat Park", R.drawable.omat, "36.292063", "59.645956", R.raw.p_omat, "in", "Address: end of Si-Metri-Tollab", 8, "E");
		helper.addPark("Vahdat Park", R.drawable.vahdat, "36.284245", "59.629776", R.raw.p_vahdat, "in", "Address: Vahdat Blvd", 9, "E");
		helper.addPark("600 Dastgah", R.drawable.sheshsaddastgah, "36.319423", "59.570757", 0, "in", "Address: Ershad Blvd", 10, "E");
		helper.addPark("Golshour Park", R.drawable.park_icon, "36.291496", "59.651438", 0, "in", "Address: end of the Mofatteh St.", 11, "E");
		helper.addPark("Resalat Park", R.drawable.park_icon, "36.326999", "59.550002", 0, "in", "Address: Shahid Faramarz Abbasi, Resalat St.", 12, "E");
		helper.addPark("Basij Park", R.drawable.park_basij, "36.302149", "59.663025", R.raw.p_basij, "in", "Address: Shahid Baba Nazar Highway", 13, "E");
		helper.addPark("Bagh-e-Golha", R.drawable.baghgolha, "36.341895", "59.481107", 0, "in", "Address: Moallem Blvd", 14, "E");
		helper.addPark("Emamiye Park", R.drawable.park_icon, "36.36037", "59.515461", 0, "in", "Address: Qasim Abad, Emamie, Shahed Blvd crossroads", 15, "E");
		helper.addPark("Niloofar-e-Abi Park", R.drawable.park_icon, "36.374323", "59.51781", 0, "in", "Address: Qasim Abad, Andishe Blvd", 16, "E");
		helper.addPark("Golha Park", R.drawable.park_icon, "36.329934", "59.50411", 0, "in", "Address: Daneshjoo Blvd", 17, "E");
		helper.addPark("Lale Park", R.drawable.park_icon, "36.31443", "59.492077", 0, "in", "Address: Ab-o-Bargh Square", 18, "E");
		helper.addPark("Vila Park", R.drawable.park_icon, "36.316167", "59.484428", 0, "in", "Address: Ab-o-Bargh, Shahrestani Blvd", 19, "E");
		helper.addPark("Babaghodrat Park", R.drawable.park_icon, "36.249366", "59.615464", 0, "in", "Address: end of the Foroodgah Blvd", 20, "E");
		helper.addPark("Banovan Park", R.drawable.park_icon, "36.337332", "59.594146", 0, "in", "Address: end of the Abdolmotalleb Blvd", 21, "E");
		helper.addPark("Shandiz", R.drawable.shandiz, "36.390721", "59.286497", R.raw.p_shandiz, "out", "Address: 30 Km from west of Mashhad, 13 Km from Torghabe", 22, "E");
		helper.addPark("Ortokand Waterfall", R.drawable.ortokand, "36.80003", "59.866648", R.raw.p_ortokand, "out", "Address: 120 Km from Mashhad, into Kalat", 23, "E");
		helper.addPark("Bazangan Lake", R.drawable.bazangan, "36.313903", "60.482054", R.raw.p_bazangan, "out", "Address: 120 Km from east of Mashhad", 24, "E");
		helper.addPark("Dehbar Village", R.drawable.dehbar, "36.252314", "59.290252", R.raw.p_dehbar, "out", "Address: 14 Km from Torghabe", 25, "E");
		helper.addPark("Akhlamad", R.drawable.akhlamad, "36.597367", "59.952594", R.raw.p_akhlamad, "out", "Address: Mashhad-Qouchan Road, 84 Km from Mashhad", 26, "E");
		helper.addPark("Jaghargh", R.drawable.jaghargh, "36.314946", "59.321151", R.raw.p_jaghargh, "out", "Address: 21 km from southwest of Mashhad", 27, "E");
		helper.addPark("Kang", R.drawable.kang, "36.320254", "59.226308", R.raw.p_kang, "out", "Address: 28 km southwest of Mashhad", 28, "E");
		helper.addPark("Band-e-Golestan", R.drawable.bandgolestan, "36.327158", "59.424963", R.raw.p_bandegolestan, "out", "Address: 12 km West of Mashhad, about 4 km from Torghabeh", 29, "E");
		helper.addPark("Chalidare Dam", R.drawable.chalidare, "36.318687", "59.352908", R.raw.p_chalidare, "out", "Address: 10 km from West of Mashhad", 30, "E");
		helper.addPark("Gharesoo Waterfall", R.drawable.gharesoo, "", "", R.raw.p_gharesoo, "out", "Address: Southwest of Mashhad, 10 km from the Kalat Naderi", 31, "E");
		helper.addPark("Torogh Dam", R.drawable.torogh, "36.209115", "59.664624", R.raw.p_torogh, "out", "Address: 14 km from southeast of Mashhad", 32, "E");
		helper.addPark("Zoshk", R.drawable.zoshk, "36.336472", "59.197619", R.raw.p_zoshk, "out", "Address: 48 km from south of Mashhad", 33, "E");
		helper.addPark("Noghondar", R.drawable.noghondar, "", "", R.raw.p_noghondar, "out", "Address: 12 Km from Mashhad-Torghabe Road", 34, "E");
		helper.addPark("Abarde", R.drawable.abarde, "36.387922", "59.275253", R.raw.p_abarde, "out", "Address: into the Zoshk lake, 4 Km after Shandiz", 35, "E");
		helper.addPark("Anbaran", R.drawable.anbaran, "", "", R.raw.p_anbaran, "out", "Address: 26 Km from Torghabe", 36, "E");
		helper.addPark("Hesar", R.drawable.hesar, "36.299989", "59.399943", R.raw.p_hesar, "out", "Address: Mashhad-Torghabe Road, before Band-e-Golestan", 37, "E");
	}

	/**
	 * Same 37 places, ids and resources again, with Arabic text and the language code "A".
	 */
	public void putPark_a() {
		helper.addPark("ملت", R.drawable.melat, "36.317828", "59.534419", R.raw.p_melat, "in", "العنوان: ساحة آزادي", 1, "A");
		helper.addPark("کوهسنگی", R.drawable.koohsangi, "36.28383", "59.563129", R.raw.p_koohsangi, "in", "العنوان: فی نهایه شارع الکوهسنکی", 2, "A");
		helper.addPark("خورشید", R.drawable.boostankhorshid, "36.298271", "59.486418", R.raw.p_khorshid, "in", "العنوان: فاكيل أباد الجادة، فی نهایه الهاشمیه", 3, "A");
		helper.addPark("وکیل آباد", R.drawable.vakilabad, "36.339091", "59.445326", R.raw.p_vakilabad, "in", "العنوان: فی نهایه الجادة فاكيل أباد", 4, "A");
		helper.addPark("بردیس قائم", R.drawable.pardisghaem, "36.348943", "59.562013", R.raw.p_pardisghaem, "in", "العنوان: ", 5, "A");
		helper.addPark("باغ ملی", R.drawable.baghmeli, "36.289499", "59.599698", R.raw.p_baghmeli, "in", "العنوان: شارع الامام خمینی", 6, "A");
		helper.addPark("میرزا کوچک خان", R.drawable.mirzakoochak, "36.277063", "59.614295", R.raw.p_mirzakoochak, "in", "العنوان: بجانب شارع دانش الشرقية", 7, "A");
		helper.addPark("امت", R.drawable.omat, "36.292063", "59.645956", R.raw.p_omat, "in", "العنوان: فی نهایه 30 متری طلاب", 8, "A");
		helper.addPark("وحدت", R.drawable.vahdat, "36.284245", "59.629776", R.raw.p_vahdat, "in", "العنوان: الوحدت", 9, "A");
		helper.addPark("ششصد دستگاه", R.drawable.sheshsaddastgah, "36.319423", "59.570757", 0, "in", "العنوان: الارشاد", 10, "A");
		helper.addPark("کلشور", R.drawable.park_icon, "36.291496", "59.651438", 0, "in", "العنوان: فی نهایه شارع المفتح", 11, "A");
		helper.addPark("رسالت", R.drawable.park_icon, "36.326999", "59.550002", 0, "in", "العنوان: شهید فرامرز عباسی، رسالت", 12, "A");
		helper.addPark("بسیج", R.drawable.park_basij, "36.302149", "59.663025", R.raw.p_basij, "in", "العنوان: جاده شهید بابانظر", 13, "A");
		helper.addPark("حديقة الزهور", R.drawable.baghgolha, "36.341895", "59.481107", 0, "in", "العنوان: المعلم", 14, "A");
		helper.addPark("امامیه", R.drawable.park_icon, "36.36037", "59.515461", 0, "in", "العنوان: قاسم آباد، بلوار امامیه، تقاطع بلوار شاهد", 15, "A");
		helper.addPark("نیلوفر آبی", R.drawable.park_icon, "36.374323", "59.51781", 0, "in", "العنوان: قاسم أباد، الاندیشه", 16, "A");
		helper.addPark("الزهور", R.drawable.park_icon, "36.329934", "59.50411", 0, "in", "العنوان: الجادة فاكيل أباد، دانشجو", 17, "A");
		helper.addPark("الخزامى", R.drawable.park_icon, "36.31443", "59.492077", 0, "in", "العنوان: ساحة آب و برق", 18, "A");
		helper.addPark("ویلا", R.drawable.park_icon, "36.316167", "59.484428", 0, "in", "العنوان: آب و برق، شهرستانی", 19, "A");
		helper.addPark("باباقدرت", R.drawable.park_icon, "36.249366", "59.615464", 0, "in", "العنوان: فی نهایه الجادة فرودکاه", 20, "A");
		helper.addPark("بانوان", R.drawable.park_icon, "36.337332", "59.594146", 0, "in", "العنوان: فی نهایه العبدالمطلب", 21, "A");
		helper.addPark("شاندیز", R.drawable.shandiz, "36.390721", "59.286497", R.raw.p_shandiz, "out", "العنوان: على بعد 30 كيلومترا غرب مدينة مشهد، على بعد 13 كيلومترا الطرقبه", 22, "A");
		helper.addPark("شلال ارتکند", R.drawable.ortokand, "36.80003", "59.866648", R.raw.p_ortokand, "out", "العنوان: 120 كيلومترا مشهد الی کلات", 23, "A");
		helper.addPark("بحيرة بزنکان", R.drawable.bazangan, "36.313903", "60.482054", R.raw.p_bazangan, "out", "العنوان: 128 کیلومترا الی شرق مشهد", 24, "A");
		helper.addPark("قرية دهبار", R.drawable.dehbar, "36.252314", "59.290252", R.raw.p_dehbar, "out", "العنوان: 14 کیلومترا الی الطرقبه", 25, "A");
		helper.addPark("اخلمد", R.drawable.akhlamad, "36.597367", "59.952594", R.raw.p_akhlamad, "out", "العنوان: الجادة مشهد-قوجان، بمسافة 84 کیلومترا مشهد", 26, "A");
		helper.addPark("جاغرق", R.drawable.jaghargh, "36.314946", "59.321151", R.raw.p_jaghargh, "out", "العنوان: 21 کیلومترا من جنوب الغربیه مشهد", 27, "A");
		helper.addPark("قرية کنک", R.drawable.kang, "36.320254", "59.226308", R.raw.p_kang, "out", "العنوان: 28 کیلومترا من الغرب مشهد", 28, "A");
		helper.addPark("بند کلستان", R.drawable.bandgolestan, "36.327158", "59.424963", R.raw.p_bandegolestan, "out", "العنوان: 12 کیلومترا من الغرب مشهد، 4 کیلومترا من الطرقبه", 29, "A");
		helper.addPark("سد چالیدره", R.drawable.chalidare, "36.318687", "59.352908", R.raw.p_chalidare, "out", "العنوان: 10 کیلومترا من الغرب مشهد", 30, "A");
		helper.addPark("شلال قره سو", R.drawable.gharesoo, "", "", R.raw.p_gharesoo, "out", "العنوان: جنوب الغربیه مشهد و بمسافة 10 کیلومترا من کلات نادری", 31, "A");
		helper.addPark("سد طرق", R.drawable.torogh, "36.209115", "59.664624", R.raw.p_torogh, "out", "العنوان: 14 کیلومترا من الجنوب الشرقیه مشهد", 32, "A");
		helper.addPark("زشک", R.drawable.zoshk, "36.336472", "59.197619", R.raw.p_zoshk, "out", "العنوان: 48 کیلومترا من الجنوب مشهد", 33, "A");
		helper.addPark("نغندر", R.drawable.noghondar, "", "", R.raw.p_noghondar, "out", "العنوان: 12 کیلومترا من الجادة مشهد - طرقبه", 34, "A");
		helper.addPark("ابرده", R.drawable.abarde, "36.387922", "59.275253", R.raw.p_abarde, "out", "العنوان: الی نهر زشک و 4 کیلومترا بعد الشاندیز", 35, "A");
		helper.addPark("عنبران", R.drawable.anbaran, "", "", R.raw.p_anbaran, "out", "العنوان: 26 کیلومترا من الطرقبه", 36, "A");
		helper.addPark("حصار", R.drawable.hesar, "36.299989", "59.399943", R.raw.p_hesar, "out", "العنوان: الی الطرقبه و قبل بند کلستان", 37, "A");
	}

	// Async Task Class
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs off the UI thread, so the 37 inserts do not block the screen; it picks the seed set
		 * the same way as the layout choice, checking English first and then Arabic.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			if (language_value.contains("E"))
				putPark_en();
			else if (language_value.contains("A"))
				putPark_a();
			else
				putPark();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once seeding finishes. It hides the progress bar and rebuilds
			// the screen, and the rebuild now finds a nonzero count and does not seed again.
			try {
				final ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
				progress.setVisibility(View.INVISIBLE);
				Bundle tempBundle = new Bundle();
				// Any exception from the rebuild is caught and dropped, so a failed rebuild leaves
				// the current views on screen.
				onCreate(tempBundle);
			} catch (Exception ex) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the loading bar is visible for the
			// whole insert.
			final ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
			progress.setVisibility(View.VISIBLE);
		}
	}

	// Async Task Class
	private class Update extends AsyncTask<Void, Void, Void> {
		/**
		 * Fetches extra places for the "sabz_in" subject and rebuilds the table: delete
		 * everything, reseed the built-in rows, then append the server's places.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			String response = "";
			String c_subject = "sabz_in";
			// Numbering starts right after the 37 built-in ids. For example, the first returned
			// place gets 38 and the second gets 39.
			int c_code = 38;
			BufferedReader reader = null;
			try {
				String data = "";
				// Builds the form body "subject=sabz_in", with both the key and the value
				// URL-encoded.
				data += URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(c_subject),	"UTF-8");
				URL url = new URL("http://app.example/app_php/updatePlaces.php");
				URLConnection conn = url.openConnection();
				// With output enabled, the HTTP connection sends the written body as a POST
				// request.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				response = sb.toString();
				// A response containing this marker string is treated as "nothing to apply", and
				// the table is left untouched.
				if (!response.contains("<>?!()")) {
					// Puts a new helper in the shared field, so the onCreate rerun afterwards
					// closes it before making its own.
					helper = new databaseHelper(com.example.mashhad.sabz.this);
					// The delete and reseed happen before the JSON is parsed. If parsing fails,
					// the catch leaves only the built-in rows in the table.
					helper.deleteAllParks();
					if (language_value.contains("E"))
						putPark_en();
					else if (language_value.contains("A"))
						putPark_a();
					else
						putPark();
					JSONObject result = new JSONObject(response);
					// Expects a top-level object with a "places" array whose items have "name" and
					// "address" strings. A missing key throws and lands in the catch.
					JSONArray places = result.getJSONArray("places");
					for (int i = 0; i < places.length(); i++) {
						JSONObject c = places.getJSONObject(i);
						String name = c.getString("name");
						String address = c.getString("address");
						// Every fetched place is stored as Persian "in", with the generic icon,
						// null coordinates and no raw resource, whatever language was seeded
						// above. The address gets the same Persian label the built-in rows use.
						helper.addPark(name, R.drawable.park_icon, null, null, 0, "in", "آدرس: " + address, c_code, "F");
						c_code++;
					}
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();
			} finally {
				try {
					// The reader is closed whatever the outcome, and errors from closing are
					// ignored.
					reader.close();
				} catch (Exception ex) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				final ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
				progress.setVisibility(View.INVISIBLE);
				// Rebuilds the screen with the shared empty bundle, so the list is requeried and
				// shows the rows just written.
				onCreate(bundle);
			} catch (Exception ex) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading bar before the network call starts, and onPostExecute hides it
			// again.
			final ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
			progress.setVisibility(View.VISIBLE);
		}
	}

}

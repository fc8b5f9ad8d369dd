/*
 * Shows a searchable list of clothing shops read from a local database, with the layout and row
 * set chosen by the stored "language" preference. onCreate builds the tabs, the list adapter and
 * the search watcher. When the count query for the current language returns zero, AsyncTaskEx
 * fills the table in the background through one of three fixed seeding methods and then calls
 * onCreate again, so the list is rebuilt over the new rows. Typing in the search field swaps in an
 * adapter over a filtered cursor, and tapping a row opens a detail screen with that row's second
 * id. The Update task posts a subject to a server, reseeds the fixed rows and appends shops from
 * the returned JSON; helper, adapter and language_value are shared by the listeners, both tasks
 * and the seeding methods.
 */
package com.example.mashhad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that lists shops from databaseHelper. Its onCreate can run several times on one
 * instance, from the first tab and from both background tasks, so every pass must release the
 * cursor and helper left by the one before.
 */
public class pooshak extends ListActivity {
	String name;
	String address_str = "";
	/**
	 * Read and rewritten only by check(). It starts as an empty string, so check() is never
	 * reached with null unless something assigns null.
	 */
	String phone_str = "";
	String lat_str = "";
	String lon_str = "";
	String gender_str = "";
	/**
	 * Replaced by a new adapter on every search keystroke. The cursor it holds is closed before
	 * each replacement, on each re-run of onCreate, and in onDestroy.
	 */
	SimpleCursorAdapter adapter;
	ListView myList;
	/**
	 * Last tapped row's second id, parsed from the row's s_id view and passed to the detail
	 * screen.
	 */
	int s_id;
	/**
	 * Opened afresh on every pass of onCreate and by Update. The seeding methods write through
	 * whichever instance this field holds when they run.
	 */
	private databaseHelper helper;
	final Context context = this;
	Typeface tf, tf2;
	/**
	 * Empty bundle passed when onCreate is re-run by the first tab and by Update. It is not a
	 * saved state.
	 */
	Bundle bundle = new Bundle();
	int grp_id, second_id;
	SharedPreferences prefs;
	Boolean login_pref;
	/**
	 * Tested with contains, not equals. A value containing "E" selects the _en layouts and the E
	 * rows. Otherwise a value containing "A" selects the A rows, and anything else, including the
	 * default "F", gets the F rows.
	 */
	String language_value;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shared Preference for Language and Login
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		language_value = prefs.getString("language", "F");
		// Any preference value that contains the letter E, not only "E" itself, picks the _en
		// layout.
		if (language_value.contains("E")) {
			setContentView(R.layout.main_list2_en);
		} else {
			setContentView(R.layout.main_list2);
		}
		
		// Typeface setting
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		final TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		final EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		
		// Layout Assemble
		final ImageView title_img = (ImageView) findViewById(R.id.imageView1);
		title_img.setBackgroundResource(R.drawable.cover10);
		final ImageView tab1 = (ImageView) findViewById(R.id.tab1);
		tab1.setImageResource(R.drawable.brands_tabon);
		// The active tab does not start a new activity. It calls onCreate again on this instance,
		// which rebuilds the layout, the adapter and the listeners.
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreate(bundle);
			}
		});
		final ImageView tab2 = (ImageView) findViewById(R.id.tab2);
		tab2.setImageResource(R.drawable.mezon_taboff);
		tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the other tab starts that activity with no transition animation. It
				// then finishes this one, so Back does not return here.
				Intent i = new Intent(pooshak.this, mezon.class);
				pooshak.this.startActivity(i);
				pooshak.this.overridePendingTransition(0, 0);
				pooshak.this.finish();
			}
		});
		final ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add screen is told which category it adds to through the "subject" extra.
				Intent i = new Intent(pooshak.this, add_pooshak.class);
				i.putExtra("subject", "pooshak");
				startActivity(i);
			}
		});

		// Database
		if (adapter != null) {
			adapter.getCursor().close();
		}
		if (helper != null) {
			helper.close();
		}
		helper = new databaseHelper(this);
		// Counts rows stored for the current language. A count of zero is the only trigger for
		// seeding.
		Cursor Pooshak_Cnt = helper.Pooshak_cnt(language_value);
		if (Pooshak_Cnt != null) {
			Pooshak_Cnt.moveToFirst();
			if (Pooshak_Cnt.getInt(0) == 0) {
				// The seeding runs asynchronously, so the code below first builds the list over
				// the still-empty table. onPostExecute then re-runs onCreate, which counts again,
				// now above zero, and shows the seeded rows.
				new AsyncTaskEx().execute();
			}
		}
		Pooshak_Cnt.close();
		// Declared final so the view binder below can read it; it is the same cursor the adapter
		// walks, so it is already positioned on the row being bound.
		final Cursor AllPooshak = helper.getPooshak(language_value);
		// Columns map to views by position: name to R.id.name, image to R.id.logo, and second_id
		// to R.id.s_id, which the item click handler reads back.
		String[] from = new String[] { "name", "image", "second_id" };
		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
		if (language_value.contains("E")) {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en,
					AllPooshak, from, to);
		} else {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row,
					AllPooshak, from, to);
		}
		// Returning true tells SimpleCursorAdapter the view is already bound. Returning false lets
		// it bind normally: TextViews get the column text, and ImageViews go through setViewImage,
		// which tries the value as an integer resource id and then as a URI.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int i) {
				if (view.getId() == R.id.logo) {
					String img_text = AllPooshak.getString(AllPooshak
							.getColumnIndex("image"));
					// Blank or whitespace-only values, such as "  ", trim to length 0 and get the
					// generic shop drawable.
					if (img_text.trim().length() == 0) {
						((ImageView) view).setImageResource(R.drawable.pooshak);
						return true;
					} else if (!img_text.contains(".")) {
						int resourceId = getResources().getIdentifier(img_text,
								"drawable", getPackageName());
						if (resourceId != 0) {
							((ImageView) view).setImageResource(resourceId);
							return true;
						} else {
							return false;
						}
					}
					// A value containing a dot is not looked up; it gets the generic shop drawable
					// too.
					((ImageView) view).setImageResource(R.drawable.pooshak);
					return true;
				} else if (view.getId() == R.id.name && !language_value.contains("E")) {
					((TextView) view).setTypeface(tf);
					return false;
				}
				// Every other view, here the s_id TextView, gets the adapter's default text
				// binding.
				return false;
			}
		});
		search_field.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than the changed span, so each keystroke queries
				// with the full current text.
				String search_new = search_field.getText().toString();
				// Each keystroke opens a new filtered cursor for the current language.
				Cursor search = helper.Pooshak_Search(search_new, language_value);
				String[] from = new String[] { "name", "image", "second_id" };
				int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
				// The old cursor is closed before the new adapter takes over. Typing three
				// characters opens three cursors, and by the end only the last one is still open.
				adapter.getCursor().close();
				if (language_value.contains("E")) {
					adapter = new SimpleCursorAdapter(pooshak.this, R.layout.main_row_en,
							search, from, to);
				} else {
					adapter = new SimpleCursorAdapter(pooshak.this, R.layout.main_row,
							search, from, to);
				}
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					public boolean setViewValue(View view, Cursor cursor, int i) {
						if (view.getId() == R.id.logo) {
							// Reads from the captured search cursor, the one this adapter walks,
							// in the same way the first binder reads AllPooshak.
							String img_text = search.getString(search
									.getColumnIndex("image"));
							if (img_text.trim().length() == 0) {
								((ImageView) view)
										.setImageResource(R.drawable.pooshak);
								return true;
							} else if (!img_text.contains(".")) {
								int resourceId = getResources().getIdentifier(
										img_text, "drawable", getPackageName());
								if (resourceId != 0) {
									((ImageView) view)
											.setImageResource(resourceId);
									return true;
								} else {
									return false;
								}
							}
							((ImageView) view).setImageResource(R.drawable.pooshak);
							return true;
						} else if (view.getId() == R.id.name && !language_value.contains("E")) {
							((TextView) view).setTypeface(tf);
							return false;
						}
						return false;
					}
				});
				// The new adapter is set on the same ListView, so the item click listener set
				// later in onCreate stays attached.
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
		// Each tap opens the detail screen keyed by the row's second id, not by its list position.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				name = (String) ((TextView) view.findViewById(R.id.name)).getText();
				// The second_id column text must parse as an integer. A non-numeric value throws
				// NumberFormatException here.
				s_id = Integer.parseInt(((TextView) view
						.findViewById(R.id.s_id)).getText().toString());
				Intent i = new Intent(pooshak.this, pooshakPage.class);
				i.putExtra("s_id", s_id);
				startActivity(i);
			}
		});
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics activity tracking is started here and stopped in onStop, so the two calls
		// always come in pairs with the visible lifetime.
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
		// The helper stays open, as the seeding task may still be writing through it.
		adapter.getCursor().close();
	}

	/**
	 * Inserts the fixed F rows. The arguments are name, drawable id, address text, a "tel:" URI
	 * string, two empty strings, products text, second id and language code. The second ids run
	 * from 1 to 37 with 18 skipped, which gives 36 rows.
	 */
	public void putPooshak() {
		helper.addPooshak("آدیداس", R.drawable.adidas,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، فروشگاه آدیداس",
				"tel:05118455607", "", "", "محصولات: مردانه، زنانه، بچگانه", 1, "F");
		helper.addPooshak(
				"کاترپیلار",
				R.drawable.cat,
				"آدرس: شعبه یک : مشهد، بلوار سجاد، مجتمع تجاری افرا. شعبه دو : مشهد، خیابان دانشگاه، برج آلتون، طبقه همکف.",
				"tel:05117660717", "", "", "محصولات: مردانه، زنانه، بچگانه",
				2, "F");
		helper.addPooshak("پوما", R.drawable.puma,
				"آدرس: بلوار سجاد، مجتمع تجاری افرا", "tel:05117660724", "",
				"", "محصولات: مردانه، زنانه، بچگانه", 3, "F");
		helper.addPooshak(
				"دیزل",
				R.drawable.diesel,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ کاسپین مد، فروشگاه دیزل",
				"tel:05117678230", "", "", "محصولات: مردانه، زنانه", 4, "F");
		helper.addPooshak("نایک", R.drawable.nike,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ ایران زمین",
				"tel:05117652131", "", "", "محصولات: مردانه، زنانه، بچگانه", 5,
				"F");
		helper.addPooshak("اچ اند ام (H&M)", R.drawable.h_and_m,
				"آدرس: بلوار سجاد، پاساژ کاسپین مد، طبقه اول",
				"tel:05117653250", "", "", "محصولات: مردانه، زنانه، بچگانه", 6,
				"F");
		helper.addPooshak(
				"دبنهامز",
				R.drawable.debenhams,
				"آدرس: خیابان احمد آباد، جنب عدالت، پلاک 162",
				"tel:05118453008", "", "", "محصولات: مردانه، زنانه، بچگانه", 7, "F");
		helper.addPooshak("لی کوپر (Lee Cooper)", R.drawable.leecooper,
				"آدرس: بلوار سجاد، چهارراه بهار، نبش یاسمن، شماره 154",
				"tel:05117683200", "", "", "محصولات: مردانه، زنانه", 8, "F");
		helper.addPooshak("ماوی", R.drawable.mavi,
				"آدرس: بلوار سجاد، مرکز خرید ایران زمین", "tel:05117656250", "",
				"", "محصولات: مردانه، زنانه", 9, "F");
		helper.addPooshak("ال تی بی (LTB)", R.drawable.ltb,
				"آدرس: بلوار احمد آباد، بین پاستور و قائم، مجتمع ورسیج، طبقه اول، واحد 301",
				"tel:05118427714", "", "", "محصولات: مردانه، زنانه", 10, "F");
		helper.addPooshak(
				"زارا (Zara)",
				R.drawable.zara,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه 2 واحد 32 و 33. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا، نبش پاساژ",
				"tel:05118491289", "", "", "محصولات: ", 11, "F");
		helper.addPooshak(
				"لی وایز (Levise)",
				R.drawable.levis,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، جنب بانک شهر",
				"tel:05118458733", "", "", "محصولات: مردانه، زنانه", 12, "F");
		helper.addPooshak(
				"زیرو جوجو",
				R.drawable.jojo,
				"آدرس: بلوار جانباز، مجتمع تجاری کیان سنتر، طبقه دوم، پلاک 230",
				"tel:05116092887", "", "", "محصولات: زنانه، بچگانه", 13, "F");
		helper.addPooshak(
				"برشکا (Bershka)",
				R.drawable.bershka,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه همکف، واحد 7. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا",
				"tel:05117660719", "", "", "محصولات: مردانه، زنانه", 14, "F");
		helper.addPooshak("مکث (Max)", R.drawable.max,
				"آدرس: بلوار مدرس، ساختمان شکوفا، فروشگاه مکث",
				"tel:05112218562", "", "", "محصولات: مردانه، زنانه، بچگانه",
				15, "F");
		helper.addPooshak("پوشاک اشراف", R.drawable.pooshak,
				"آدرس: بلوار سجاد، بزرگمهر شمالی 3، پلاک 21",
				"tel:05117662962", "", "", "محصولات: زنانه", 16, "F");
		helper.addPooshak("پوشاک راتا", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118818803", "", "", "محصولات: زنانه", 17, "F");
		helper.addPooshak("پوشاک گل یخ", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092955", "", "", "محصولات: زنانه", 19, "F");
		helper.addPooshak("پوشاک گابریل مون", R.drawable.pooshak,
				"آدرس: مجتمع تجاری خورشید، طبقه همکف", "tel:05118434207", "",
				"", "محصولات: زنانه", 20, "F");
		helper.addPooshak("پوشاک روناک", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118812479", "", "", "محصولات: زنانه", 21, "F");
		helper.addPooshak("فروشگاه سلین", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه دوم", "tel:05117659030", "",
				"", "محصولات: زنانه", 22, "F");
		helper.addPooshak("گالری میخکوب", R.drawable.pooshak,
				"آدرس: بین هاشمیه 24 و 26", "tel:05118823009", "", "",
				"محصولات: زنانه", 23, "F");
		helper.addPooshak(
				"پوشاک بامبو 1",
				R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری ماهان، واحد 4 و 6",
				"tel:05116085740", "", "", "محصولات: زنانه", 24, "F");
		helper.addPooshak("پوشاک بامبو 2", R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری یاس، واحد 14",
				"tel:05116049433", "", "", "محصولات: زنانه", 25, "F");
		helper.addPooshak(
				"پوشاک اوتانا",
				R.drawable.pooshak,
				"آدرس: بلوار سجاد، بین چهار راه بهار و بزرگمهر، پاساژ تندیس، طبقه همکف",
				"tel:05117664177", "", "", "محصولات: زنانه", 26, "F");
		helper.addPooshak("آلفا بتا 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شهر شب، پلاک 12", "tel:05117621077",
				"", "", "محصولات: زنانه", 27, "F");
		helper.addPooshak("آلفا بتا 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ آرین، فروشگاه لارا", "tel:05117642557",
				"", "", "محصولات: زنانه", 28, "F");
		helper.addPooshak("پوشاک ساتین", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه 1، واحد 113", "tel:05117648542",
				"", "", "محصولات: زنانه", 29, "F");
		helper.addPooshak("پوشاک ثریا", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ پردیس", "tel:05117611500", "", "",
				"محصولات: زنانه", 30, "F");
		helper.addPooshak("پوشاک آوا 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 5", "tel:05117681559",
				"", "", "محصولات: زنانه", 31, "F");
		helper.addPooshak("پوشاک آوا 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 10", "tel:05117622904",
				"", "", "محصولات: زنانه", 32, "F");
		helper.addPooshak("پوشاک کژال 1", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092998", "", "", "محصولات: زنانه", 33, "F");
		helper.addPooshak("پوشاک کژال 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ نگار، طبقه همکف",
				"tel:05117685330", "", "", "محصولات: زنانه", 34, "F");
		// This row and the next have a bare "tel:" with no number.
		helper.addPooshak("پوشاک پوشینه", R.drawable.pooshak,
				"\u0622\u062f\u0631\u0633: \u0645\u064a\u062f\u0627\u0646 17 \u0634\u0647\u0631\u064a\u0648\u0631\u060c \u0633\u0631\u0627\u0649 8\u060c \u0637\u0628\u0642\u0647 \u0627\u0648\u0644",
				"tel:", "", "", "محصولات: زنانه", 35, "F");
		helper.addPooshak("پوشاک منسا", R.drawable.pooshak,
				"آدرس: بلوار شریعتی، چهار راه مخابرات، جنب فروشگاه رفاه",
				"tel:", "", "", "محصولات: مردانه، زنانه",
				36, "F");
		helper.addPooshak("پوشاک جامعه", R.drawable.pooshak,
				"آدرس: خیابان دانشگاه، حدفاصل چهار راه دکتری و خیابان کفایی",
				"tel:05118413549", "", "",
				"محصولات: مردانه", 37, "F");
	}
	
	/**
	 * Same second ids, drawables, addresses and phone URIs as putPooshak. Only the names and
	 * products text change, and the rows are tagged "E".
	 */
	public void putPooshak_en() {
		helper.addPooshak("Adidas", R.drawable.adidas,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، فروشگاه آدیداس",
				"tel:05118455607", "", "", "Products: Male, Female, Childish", 1, "E");
		helper.addPooshak(
				"CAT",
				R.drawable.cat,
				"آدرس: شعبه یک : مشهد، بلوار سجاد، مجتمع تجاری افرا. شعبه دو : مشهد، خیابان دانشگاه، برج آلتون، طبقه همکف.",
				"tel:05117660717", "", "", "Products: Male, Female, Childish",
				2, "E");
		helper.addPooshak("Puma", R.drawable.puma,
				"آدرس: بلوار سجاد، مجتمع تجاری افرا", "tel:05117660724", "",
				"", "Products: Male, Female, Childish", 3, "E");
		helper.addPooshak(
				"Diesel",
				R.drawable.diesel,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ کاسپین مد، فروشگاه دیزل",
				"tel:05117678230", "", "", "Products: Male, Female", 4, "E");
		helper.addPooshak("Nike", R.drawable.nike,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ ایران زمین",
				"tel:05117652131", "", "", "Products: Male, Female, Childish",
				5, "E");
		helper.addPooshak("H & M", R.drawable.h_and_m,
				"آدرس: بلوار سجاد، پاساژ کاسپین مد، طبقه اول",
				"tel:05117653250", "", "", "Products: Male, Female, Childish",
				6, "E");
		helper.addPooshak(
				"Debenhams",
				R.drawable.debenhams,
				"آدرس: خیابان احمد آباد، جنب عدالت، پلاک 162",
				"tel:05118453008", "", "", "Products: Male, Female, Childish", 7, "E");
		helper.addPooshak("Lee Cooper", R.drawable.leecooper,
				"آدرس: بلوار سجاد، چهارراه بهار، نبش یاسمن، شماره 154",
				"tel:05117683200", "", "", "Products: Male, Female", 8, "E");
		helper.addPooshak("Mavi", R.drawable.mavi,
				"آدرس: بلوار سجاد، مرکز خرید ایران زمین", "tel:05117656250", "",
				"", "Products: Male, Female", 9, "E");
		helper.addPooshak("LTB", R.drawable.ltb,
				"آدرس: بلوار احمد آباد، بین پاستور و قائم، مجتمع ورسیج، طبقه اول، واحد 301",
				"tel:05118427714", "", "", "Products: Male, Female", 10, "E");
		helper.addPooshak(
				"Zara",
				R.drawable.zara,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه 2 واحد 32 و 33. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا، نبش پاساژ",
				"tel:05118491289", "", "", "Products: ", 11, "E");
		helper.addPooshak(
				"Levise",
				R.drawable.levis,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، جنب بانک شهر",
				"tel:05118458733", "", "", "Products: Male, Female", 12, "E");
		helper.addPooshak(
				"Ziro JOJO",
				R.drawable.jojo,
				"آدرس: بلوار جانباز، مجتمع تجاری کیان سنتر، طبقه دوم، پلاک 230",
				"tel:05116092887", "", "", "Products: Female, Childish", 13, "E");
		helper.addPooshak(
				"Bershka",
				R.drawable.bershka,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه همکف، واحد 7. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا",
				"tel:05117660719", "", "", "Products: Male, Female", 14, "E");
		helper.addPooshak("Max", R.drawable.max,
				"آدرس: بلوار مدرس، ساختمان شکوفا، فروشگاه مکث",
				"tel:05112218562", "", "", "Products: Male, Female, Childish",
				15, "E");
		helper.addPooshak("Ashraf", R.drawable.pooshak,
				"آدرس: بلوار سجاد، بزرگمهر شمالی 3، پلاک 21",
				"tel:05117662962", "", "", "Products: Female", 16, "E");
		helper.addPooshak("Rata", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118818803", "", "", "Products: Female", 17, "E");
		helper.addPooshak("Gol-e-Yakh", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092955", "", "", "Products: Female", 19, "E");
		helper.addPooshak("Gabtil Moon", R.drawable.pooshak,
				"آدرس: مجتمع تجاری خورشید، طبقه همکف", "tel:05118434207", "",
				"", "Products: Female", 20, "E");
		helper.addPooshak("Ronak", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118812479", "", "", "Products: Female", 21, "E");
		helper.addPooshak("Selvin", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه دوم", "tel:05117659030", "",
				"", "Products: Female", 22, "E");
		helper.addPooshak("Gallery Mikhkoob", R.drawable.pooshak,
				"آدرس: بین هاشمیه 24 و 26", "tel:05118823009", "", "",
				"Products: Female", 23, "E");
		helper.addPooshak(
				"Bambo 1",
				R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری ماهان، واحد 4 و 6",
				"tel:05116085740", "", "", "Products: Female", 24, "E");
		helper.addPooshak("Bambo 2", R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری یاس، واحد 14",
				"tel:05116049433", "", "", "Products: Female", 25, "E");
		helper.addPooshak(
				"Otana",
				R.drawable.pooshak,
				"آدرس: بلوار سجاد، بین چهار راه بهار و بزرگمهر، پاساژ تندیس، طبقه همکف",
				"tel:05117664177", "", "", "Products: Female", 26, "E");
		helper.addPooshak("Alpha Beta 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شهر شب، پلاک 12", "tel:05117621077",
				"", "", "Products: Female", 27, "E");
		helper.addPooshak("Alpha Beta 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ آرین، فروشگاه لارا", "tel:05117642557",
				"", "", "Products: Female", 28, "E");
		helper.addPooshak("Satin", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه 1، واحد 113", "tel:05117648542",
				"", "", "Products: Female", 29, "E");
		helper.addPooshak("Soraya", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ پردیس", "tel:05117611500", "", "",
				"Products: Female", 30, "E");
		helper.addPooshak("Ava 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 5", "tel:05117681559",
				"", "", "Products: Female", 31, "E");
		helper.addPooshak("Ava 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 10", "tel:05117622904",
				"", "", "Products: Female", 32, "E");
		helper.addPooshak("Kajal 1", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092998", "", "", "Products: Female", 33, "E");
		helper.addPooshak("Kajal 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ نگار، طبقه همکف",
				"tel:05117685330", "", "", "Products: Female", 34, "E");
		helper.addPooshak("Pooshine", R.drawable.pooshak,
				"\u0622\u062f\u0631\u0633: \u0645\u064a\u062f\u0627\u0646 17 \u0634\u0647\u0631\u064a\u0648\u0631\u060c \u0633\u0631\u0627\u0649 8\u060c \u0637\u0628\u0642\u0647 \u0627\u0648\u0644",
				"tel:", "", "", "Products: Female", 35, "E");
		helper.addPooshak("Mansa", R.drawable.pooshak,
				"آدرس: بلوار شریعتی، چهار راه مخابرات، جنب فروشگاه رفاه",
				"tel:", "", "", "Products: Male, Female",
				36, "E");
		helper.addPooshak("Jame", R.drawable.pooshak,
				"آدرس: خیابان دانشگاه، حدفاصل چهار راه دکتری و خیابان کفایی",
				"tel:05118413549", "", "",
				"Products: Male", 37, "E");
	}
	
	/**
	 * Same second ids, drawables, addresses and phone URIs as putPooshak, with different name and
	 * products text, tagged "A".
	 */
	public void putPooshak_a() {
		helper.addPooshak("آدیداس", R.drawable.adidas,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، فروشگاه آدیداس",
				"tel:05118455607", "", "", "نتاج: ذكر، أنثى، طفولي", 1, "A");
		helper.addPooshak(
				"کاتربیلار",
				R.drawable.cat,
				"آدرس: شعبه یک : مشهد، بلوار سجاد، مجتمع تجاری افرا. شعبه دو : مشهد، خیابان دانشگاه، برج آلتون، طبقه همکف.",
				"tel:05117660717", "", "", "نتاج: ذكر، أنثى، طفولي",
				2, "A");
		helper.addPooshak("بوما", R.drawable.puma,
				"آدرس: بلوار سجاد، مجتمع تجاری افرا", "tel:05117660724", "",
				"", "نتاج: ذكر، أنثى، طفولي", 3, "A");
		helper.addPooshak(
				"دیزل",
				R.drawable.diesel,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ کاسپین مد، فروشگاه دیزل",
				"tel:05117678230", "", "", "نتاج: ذكر، أنثى", 4, "A");
		helper.addPooshak("نایک", R.drawable.nike,
				"آدرس: بلوار سجاد، چهار راه بزرگمهر، پاساژ ایران زمین",
				"tel:05117652131", "", "", "نتاج: ذكر، أنثى، طفولي", 5,
				"A");
		helper.addPooshak("اج اند ام (H&M)", R.drawable.h_and_m,
				"آدرس: بلوار سجاد، پاساژ کاسپین مد، طبقه اول",
				"tel:05117653250", "", "", "نتاج: ذكر، أنثى، طفولي", 6,
				"A");
		helper.addPooshak(
				"دبنهامز",
				R.drawable.debenhams,
				"آدرس: خیابان احمد آباد، جنب عدالت، پلاک 162",
				"tel:05118453008", "", "", "نتاج: ذكر، أنثى، طفولي", 7, "A");
		helper.addPooshak("لی کوبر (Lee Cooper)", R.drawable.leecooper,
				"آدرس: بلوار سجاد، چهارراه بهار، نبش یاسمن، شماره 154",
				"tel:05117683200", "", "", "نتاج: ذكر، أنثى", 8, "A");
		helper.addPooshak("ماوی", R.drawable.mavi,
				"آدرس: بلوار سجاد، مرکز خرید ایران زمین", "tel:05117656250", "",
				"", "نتاج: ذكر، أنثى", 9, "A");
		helper.addPooshak("ال تی بی (LTB)", R.drawable.ltb,
				"آدرس: بلوار احمد آباد، بین پاستور و قائم، مجتمع ورسیج، طبقه اول، واحد 301",
				"tel:05118427714", "", "", "نتاج: ذكر، أنثى", 10, "A");
		helper.addPooshak(
				"زارا (Zara)",
				R.drawable.zara,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه 2 واحد 32 و 33. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا، نبش پاساژ",
				"tel:05118491289", "", "", "نتاج: ", 11, "A");
		helper.addPooshak(
				"لی وایز (Levise)",
				R.drawable.levis,
				"آدرس: خیابان احمد آباد، بین پاستور و قائم، جنب بانک شهر",
				"tel:05118458733", "", "", "نتاج: ذكر، أنثى", 12, "A");
		helper.addPooshak(
				"زیرو جوجو",
				R.drawable.jojo,
				"آدرس: بلوار جانباز، مجتمع تجاری کیان سنتر، طبقه دوم، پلاک 230",
				"tel:05116092887", "", "", "نتاج: أنثى، طفولي", 13, "A");
		helper.addPooshak(
				"برشکا (Bershka)",
				R.drawable.bershka,
				"آدرس: شعبه یک : خیابان دانشگاه، برج تجاری آلتون، طبقه همکف، واحد 7. شعبه دو : بلوار سجاد، بعد از چهار راه بزرگمهر، پاساژ افرا",
				"tel:05117660719", "", "", "نتاج: ذكر، أنثى", 14, "A");
		helper.addPooshak("مکث (Max)", R.drawable.max,
				"آدرس: بلوار مدرس، ساختمان شکوفا، فروشگاه مکث",
				"tel:05112218562", "", "", "نتاج: ذكر، أنثى، طفولي",
				15, "A");
		helper.addPooshak("شراف", R.drawable.pooshak,
				"آدرس: بلوار سجاد، بزرگمهر شمالی 3، پلاک 21",
				"tel:05117662962", "", "", "نتاج: أنثى", 16, "A");
		helper.addPooshak("راتا", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118818803", "", "", "نتاج: أنثى", 17, "A");
		helper.addPooshak("کل یخ", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092955", "", "", "نتاج: أنثى", 19, "A");
		helper.addPooshak("کابریل مون", R.drawable.pooshak,
				"آدرس: مجتمع تجاری خورشید، طبقه همکف", "tel:05118434207", "",
				"", "نتاج: أنثى", 20, "A");
		helper.addPooshak("روناک", R.drawable.pooshak, "آدرس: نبش هاشمیه 14",
				"tel:05118812479", "", "", "نتاج: أنثى", 21, "A");
		helper.addPooshak("سلین", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه دوم", "tel:05117659030", "",
				"", "نتاج: أنثى", 22, "A");
		helper.addPooshak("کالری میخکوب", R.drawable.pooshak,
				"آدرس: بین هاشمیه 24 و 26", "tel:05118823009", "", "",
				"نتاج: أنثى", 23, "A");
		helper.addPooshak(
				"بامبو 1",
				R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری ماهان، واحد 4 و 6",
				"tel:05116085740", "", "", "نتاج: أنثى", 24, "A");
		helper.addPooshak("بامبو 2", R.drawable.pooshak,
				"آدرس: فرامرز عباسی، مجتمع تجاری یاس، واحد 14",
				"tel:05116049433", "", "", "نتاج: أنثى", 25, "A");
		helper.addPooshak(
				"اوتانا",
				R.drawable.pooshak,
				"آدرس: بلوار سجاد، بین چهار راه بهار و بزرگمهر، پاساژ تندیس، طبقه همکف",
				"tel:05117664177", "", "", "نتاج: أنثى", 26, "A");
		helper.addPooshak("آلفا بتا 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شهر شب، پلاک 12", "tel:05117621077",
				"", "", "نتاج: أنثى", 27, "A");
		helper.addPooshak("آلفا بتا 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ آرین، فروشگاه لارا", "tel:05117642557",
				"", "", "نتاج: أنثى", 28, "A");
		helper.addPooshak("ساتین", R.drawable.pooshak,
				"آدرس: مجتمع تجاری پروما، طبقه 1، واحد 113", "tel:05117648542",
				"", "", "نتاج: أنثى", 29, "A");
		helper.addPooshak("ثریا", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ پردیس", "tel:05117611500", "", "",
				"نتاج: أنثى", 30, "A");
		helper.addPooshak("آوا 1", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 5", "tel:05117681559",
				"", "", "نتاج: أنثى", 31, "A");
		helper.addPooshak("آوا 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ شمس، شماره 10", "tel:05117622904",
				"", "", "نتاج: أنثى", 32, "A");
		helper.addPooshak("کجال 1", R.drawable.pooshak,
				"آدرس: مجتمع تجاری کیان سنتر، طبقه 2",
				"tel:05116092998", "", "", "نتاج: أنثى", 33, "A");
		helper.addPooshak("کجال 2", R.drawable.pooshak,
				"آدرس: بلوار سجاد، پاساژ نگار، طبقه همکف",
				"tel:05117685330", "", "", "نتاج: أنثى", 34, "A");
		helper.addPooshak("بوشینه", R.drawable.pooshak,
				"\u0622\u062f\u0631\u0633: \u0645\u064a\u062f\u0627\u0646 17 \u0634\u0647\u0631\u064a\u0648\u0631\u060c \u0633\u0631\u0627\u0649 8\u060c \u0637\u0628\u0642\u0647 \u0627\u0648\u0644",
				"tel:", "", "", "نتاج: أنثى", 35, "A");
		helper.addPooshak("منسا", R.drawable.pooshak,
				"آدرس: بلوار شریعتی، چهار راه مخابرات، جنب فروشگاه رفاه",
				"tel:", "", "", "نتاج: ذكر، أنثى",
				36, "A");
		helper.addPooshak("جامعه", R.drawable.pooshak,
				"آدرس: خیابان دانشگاه، حدفاصل چهار راه دکتری و خیابان کفایی",
				"tel:05118413549", "", "",
				"نتاج: ذكر", 37, "A");
	}
	
	/**
	 * Rewrites the 0511 and 0512 digit runs to 0513 wherever they occur, not only at the start.
	 * For example, "tel:05110511" becomes "tel:05130513". It then opens the result with
	 * ACTION_VIEW, which for a "tel:" URI brings up the dialer.
	 */
	public void check() {
		if (phone_str != null){
			phone_str = phone_str.replace("0511", "0513");
			phone_str = phone_str.replace("0512", "0513");
			Intent callIntent = new Intent(Intent.ACTION_VIEW);
			callIntent.setData(Uri.parse(phone_str));
			startActivity(callIntent);
		}
	}
	
	/**
	 * Fills the table for the current language off the UI thread, showing the loading bar while it
	 * runs and re-running onCreate when it ends.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// The same letter tests as in onCreate, with E checked before A. A value containing
			// both letters seeds the E rows.
			if (language_value.contains("E")){
				putPooshak_en();
			} else if (language_value.contains("A")){
				putPooshak_a();
			} else {
				putPooshak();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Runs on the UI thread after the inserts. Any exception here is swallowed, so a
				// failed re-run leaves the screen as it was.
				ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
				loading.setVisibility(View.INVISIBLE);
				Bundle tempBundle = new Bundle();
				onCreate(tempBundle);
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The bar stays visible until onPostExecute hides it.
			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			loading.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Downloads more shops and rebuilds the table. It sends a form-encoded subject to the server,
	 * reads the whole reply and, unless the reply holds the marker string, replaces all stored
	 * rows.
	 */
	private class Update extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			String data = null;
			BufferedReader reader = null;
			String subject = "pooshak";
			// Server rows get second ids from 40 upward, above the fixed 1 to 37. Three places
			// would be stored as 40, 41 and 42.
			int c_code = 40;

			try {

				// Builds the body "subject=pooshak" with both sides URL-encoded as UTF-8.
				data = URLEncoder.encode("subject", "UTF-8") + "="
						+ URLEncoder.encode(String.valueOf(subject), "UTF-8");

				URL url = new URL(
						"http://places.example/app_php/updatePlaces.php");

				// Send data
				URLConnection conn = url.openConnection();
				// Enabling output on an HTTP URLConnection makes the request a POST carrying the
				// body written below.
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
				// Joins the reply lines with "\n", so a one-line JSON reply parses the same way as
				// a multi-line one.
				while ((line = reader.readLine()) != null) {
					// Read Server Response
					sb.append(line + "\n");
				}
				String res = sb.toString();
				// A reply containing the marker string is treated as no update, and nothing is
				// deleted or added.
				if (!res.contains("<>?!()")) {
					// The order matters here. The JSON is parsed before the table is cleared and
					// reseeded, so a parse failure leaves the stored rows as they are.
					JSONObject json_data = new JSONObject(res);
					JSONArray places = json_data
							.getJSONArray("places");
					// A new helper replaces the shared field, so the next pass of onCreate closes
					// this one.
					helper = new databaseHelper(pooshak.this);
					// All rows are deleted, then the fixed rows for the current language are
					// written back before the server rows are appended.
					helper.deleteAllPooshak();
					if (language_value.contains("E")){
						putPooshak_en();
					} else if (language_value.contains("A")){
						putPooshak_a();
					} else {
						putPooshak();
					}
					// Every server row is stored with the generic drawable, the "F" language code,
					// F address and products prefixes, and null where the fixed rows pass empty
					// strings. An empty "places" array leaves only the fixed rows.
					for (int i = 0; i < places.length(); i++) {
						JSONObject c = places.getJSONObject(i);
						String name = c.getString("name");
						String address = c.getString("address");
						String tel = c.getString("tel");
						String products = c.getString("pooshak_products");
						helper.addPooshak(name, R.drawable.pooshak,
								"آدرس: " + address, "tel:" + tel, null,
								null, "محصولات: " + products, c_code, "F");
						c_code++;
					}
				}
			} catch (Exception e) {
				// Network, encoding and JSON errors all end here. The toast is posted to the UI
				// thread because doInBackground runs off it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();
					}
				});
			} finally {
				// Exceptions from closing are ignored, including when no reader was ever opened.
				try {
					reader.close();
				} catch (Exception ex) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
				loading.setVisibility(View.INVISIBLE);
				// Re-running onCreate rebuilds the list over the updated table, and exceptions
				// here are swallowed just as in AsyncTaskEx.
				onCreate(bundle);
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
			// Shows the loading bar before the request starts, and onPostExecute hides it again.
			loading.setVisibility(View.VISIBLE);
		}
	}
}

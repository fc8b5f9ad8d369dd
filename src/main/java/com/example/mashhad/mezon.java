/*
 * List screen of the mezon rows from the shipped database, in the Farsi or English layout
 * depending on whether the language preference contains E. The adapter binds name, image and
 * second_id into each row. A text watcher replaces the adapter with a search cursor on each edit,
 * and a row click opens mezonPage with that row's second_id. The two tab images switch between
 * this screen and pooshak, and the add image opens add_mezon with subject mezon. onStart and
 * onStop report the screen to EasyTracker.
 */
package com.example.mashhad;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * The mezon (fashion house) tab of the clothing screen; the brands tab is pooshak. The rows come
 * from the mezon table of the shipped database, so this tab has no seeding of its own.
 */
public class mezon extends ListActivity {
	String name;
	SimpleCursorAdapter adapter;
	ListView myList;
	int s_id;
	private databaseHelper helper;
	final Context context = this;
	Typeface tf, tf2;
	/**
	 * An empty bundle passed to onCreate whenever the screen rebuilds itself.
	 */
	Bundle bundle = new Bundle();
	SharedPreferences prefs;
	String language_value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shared Preference for Language and Login
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		language_value = prefs.getString("language", "F");
		if (language_value.contains("E")) {
			setContentView(R.layout.main_list2_en);
		} else {
			setContentView(R.layout.main_list2);
		}

		// Typeface setting
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		// The bold face is for the title and the Farsi row names, the regular face for the search
		// field; both files must be in assets/fonts, or createFromAsset throws.
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		final TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		final EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);

		// Layout Assemble
		final ImageView title_img = (ImageView) findViewById(R.id.imageView1);
		title_img.setBackgroundResource(R.drawable.cover10);
		final ImageView tab1 = (ImageView) findViewById(R.id.tab1);
		// tab1 is drawn in its off state and tab2 in its on state, marking this screen as the
		// selected tab.
		tab1.setImageResource(R.drawable.brands_taboff);
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mezon.this, pooshak.class);
				mezon.this.startActivity(i);
				// The same in-place tab swap as pooshak's mezon tab.
				mezon.this.overridePendingTransition(0, 0);
				mezon.this.finish();
			}
		});
		final ImageView tab2 = (ImageView) findViewById(R.id.tab2);
		tab2.setImageResource(R.drawable.mezon_tabon);
		tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tab is already showing; rebuilding resets the list and the search field.
				onCreate(bundle);
			}
		});
		final ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mezon.this, add_mezon.class);
				i.putExtra("subject", "mezon");
				startActivity(i);
			}
		});

		// Database
		helper = new databaseHelper(this);
		// getMezon and Mezon_Search both receive the language value. Their cursors must have name,
		// image and second_id columns, since the adapter maps these three names onto the row
		// views.
		final Cursor AllMezon = helper.getMezon(language_value);
		String[] from = new String[] { "name", "image", "second_id" };
		// from and to pair by position: name goes into R.id.name, image into R.id.logo and
		// second_id into R.id.s_id.
		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
		if (language_value.contains("E")) {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en,
					AllMezon, from, to);
		} else {
			adapter = new SimpleCursorAdapter(this, R.layout.main_row,
					AllMezon, from, to);
		}
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int i) {
				// The logo view is handled by hand; returning true tells the adapter the view is
				// bound, and false lets its default binding run.
				if (view.getId() == R.id.logo) {
					// The adapter has already moved this same cursor to the row being bound.
					String img_text = AllMezon.getString(AllMezon
							.getColumnIndex("image"));
					// Blank image text falls back to the generic mezon drawable.
					if (img_text.trim().length() == 0) {
						((ImageView) view).setImageResource(R.drawable.mezon);
						return true;
					} else if (!img_text.contains(".")) {
						int resourceId = getResources().getIdentifier(img_text,
								"drawable", getPackageName());
						if (resourceId != 0) {
							((ImageView) view).setImageResource(resourceId);
							return true;
						} else {
							// Left to SimpleCursorAdapter's default binding.
							return false;
						}
					}
					// Text containing a dot is marked as bound without setting any image, so the
					// view keeps whatever it showed before.
					return true;
				} else if (view.getId() == R.id.name && !language_value.contains("E")) {
					((TextView) view).setTypeface(tf);
					// The typeface is set, then false lets the default binding still put the name
					// text in.
					return false;
				}
				return false;
			}
		});
		search_field.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit runs a fresh search on the whole field text and replaces the list's
				// adapter.
				String search_new = search_field.getText().toString();
				// The search cursor is captured by this binder, just as AllMezon is by the first
				// one.
				final Cursor search = helper.Mezon_Search(search_new, language_value);
				String[] from = new String[] { "name", "image", "second_id" };
				int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
				if (language_value.contains("E")) {
					adapter = new SimpleCursorAdapter(mezon.this, R.layout.main_row_en,
							search, from, to);
				} else {
					adapter = new SimpleCursorAdapter(mezon.this, R.layout.main_row,
							search, from, to);
				}
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					public boolean setViewValue(View view, Cursor cursor, int i) {
						if (view.getId() == R.id.logo) {
							String img_text = search.getString(search
									.getColumnIndex("image"));
							if (img_text.trim().length() == 0) {
								((ImageView) view)
										.setImageResource(R.drawable.mezon);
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
							return true;
						} else if (view.getId() == R.id.name && !language_value.contains("E")) {
							((TextView) view).setTypeface(tf);
							return false;
						}
						return false;
					}
				});
				// The list is looked up again on each edit, and setAdapter replaces the previous
				// adapter; the click listener set below stays on the list.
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

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Both values come from the row's views rather than the cursor. The hidden s_id
				// view holds the bound second_id, parsed to int, so a non-numeric value throws
				// NumberFormatException.
				name = (String) ((TextView) view.findViewById(R.id.name)).getText();
				s_id = Integer.parseInt(((TextView) view
						.findViewById(R.id.s_id)).getText().toString());
				Intent i = new Intent(mezon.this, mezonPage.class);
				// mezonPage receives the id as an int extra named s_id.
				i.putExtra("s_id", s_id);
				startActivity(i);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The EasyTracker start and stop calls are paired with the screen's visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}

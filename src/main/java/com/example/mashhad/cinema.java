/*
 * Lists cinemas from a local database in the language stored in preferences, where a value
 * containing "E" or "A" picks that variant and anything else the default "F". onCreate builds the
 * screen, seeds five built-in rows when that language has none, and binds a cursor adapter whose
 * view binder turns stored image names into drawables. Each search keystroke runs a new query and
 * swaps in a new adapter. Clicking a row opens cinemaPage with the row's second_id. The Update
 * task replaces the stored rows with the built-ins plus server entries, then reruns onCreate.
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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class cinema extends ListActivity {
	
	/**
	 * language_value holds the preference code read in onCreate. The view binders, the seeding
	 * code and Update all test it with contains, so every part of the screen follows the same
	 * language choice.
	 */
	@SuppressWarnings("deprecation")
	String name = "", address_str = "", salon_str = "" ,lat_str = "",
	lon_str = "", language_value, file;
	String image;
	/**
	 * Empty bundle that Update.onPostExecute passes back into onCreate to rebuild the screen after
	 * a refresh.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Current list adapter. Each search keystroke closes this adapter's cursor and then replaces
	 * the adapter, so at most the latest cursor stays open, and onDestroy closes it.
	 */
	SimpleCursorAdapter adapter;
	/**
	 * Opened in onCreate, replaced inside Update, and closed in onDestroy; every query and insert
	 * in this class goes through it.
	 */
	private databaseHelper helper;
	/**
	 * s_id is filled from the clicked row's hidden s_id view and sent to the detail screen.
	 */
	int s_id, grp_id, second_id;
	ListView myList;
	Boolean login_pref;
	SharedPreferences prefs;
	/**
	 * Kept final so the anonymous listeners can use the activity as a Context.
	 */
	final Context context = this;
	/**
	 * tf is the bold asset font for the title and non-English row names; tf2 is the regular one
	 * for the search field.
	 */
	Typeface tf,tf2;
	
	/**
	 * Builds the whole screen, and can run more than once, since Update calls it again after a
	 * refresh. The order matters: preferences are read first, because the layout, hint, seed data
	 * and row layout all depend on language_value. The table is seeded before the list query, so a
	 * first run shows the built-in cinemas.
	 */
	@SuppressWarnings("deprecation")
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Both reads have defaults, so a fresh install gets false and "F", and language_value is
		// never null below.
		login_pref = (prefs.getBoolean("login", false));
		language_value = (prefs.getString("language", "F"));
		
		// A value containing "E" gets the English layout; "A" and "F" share the default layout.
		if(language_value.contains("E"))
			setContentView(R.layout.main_list_en);
		else
			setContentView(R.layout.main_list);
		
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/Mj_Tunisia Bd.ttf");
		tf2 = Typeface.createFromAsset(getAssets(),
		"fonts/Mj_Tunisia.ttf");
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(tf);
		
		final EditText search_field = (EditText)findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setBackgroundResource(R.drawable.cover7);
		
		if(language_value.contains("E")){
			// The hint text is chosen by language, and every choice goes through Farsi.Convert
			// before it is set.
			search_field.setHint(Farsi.Convert("search by name ..."));
		}
		else if(language_value.contains("A")){
			search_field.setHint(Farsi.Convert("\u0627\u0644\u0628\u062d\u062b \u0628\u0627\u0644\u0627\u0633\u0645 ..."));
		}
		else
			search_field.setHint(Farsi.Convert("\u062c\u0633\u062a \u0648 \u062c\u0648\u06cc \u0646\u0627\u0645 ..."));
		
		
		ImageView add = (ImageView) findViewById(R.id.add);
		// The add button opens add1 and tags the request with subject "cinema".
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(cinema.this, add1.class);
				intent.putExtra("subject", "cinema");
				startActivity(intent);
			
			}
		});
		
		// On a repeat call from Update, the adapter and helper from the earlier run still exist,
		// so their cursor and database are closed before new ones are opened.
		if(adapter != null) adapter.getCursor().close();
		if(helper != null) helper.close();
		helper = new databaseHelper(this);
		
		// seed the built-in cinemas when the table is empty for this language
		Cursor Cinemas_cnt = helper.Cinemas_cnt(language_value);
		
		if (Cinemas_cnt != null ) {
		    Cinemas_cnt.moveToFirst();
		    // The count comes from the first column of the first row. For example, language "E"
		    // with 0 rows calls putCinema_en, which inserts five rows with ids 1 to 5.
		    int cnt = Cinemas_cnt.getInt(0);
		    if(cnt == 0 )
		    {
		    	if(language_value.contains("E"))
		    	putCinema_en();
		    	else if(language_value.contains("A"))
			    	putCinema_a();
		    	else
		        putCinema();
		    }
		}
		// The count cursor is only needed for this check and is closed right after.
		Cinemas_cnt.close();
		
		// Declared final so the view binder below can read the current row's image from it.
		final Cursor AllCinemas = helper.getCinema(language_value);
		
		// second_id is bound into the hidden R.id.s_id view, and the click handler reads the id
		// back from that view.
		String[] from = new String[] {"name", "image", "second_id"};
		int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id};
		
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllCinemas,from, to);
	
		
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllCinemas,from, to);
		// Returning true tells the adapter the binder has filled the view. Returning false lets
		// the adapter do its default binding.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			     
			    @Override
			    public boolean setViewValue(View view, Cursor c, int index) {

			        switch (view.getId()) {
			         

			        case R.id.logo:
			        	// This reads from the adapter's own cursor, which is already positioned on
			        	// the row being bound.
			        	String image_str = AllCinemas.getString(AllCinemas.getColumnIndex("image"));

			    		 // An empty image name or a name with a dot gets the default icon. A name
			    		 // without a dot is looked up as a drawable.
			    		 if(image_str.trim().length() == 0 ) {
			    			
			                 ((ImageView) view).setImageResource(R.drawable.icon2);
			                
			    		 }
			    		 else if(!image_str.contains(".")) {
			    			
			    			 // getIdentifier returns 0 when no drawable has that name. In that
			    			 // case, returning false hands the raw value to SimpleCursorAdapter's
			    			 // default image binding, which treats a numeric string as a resource
			    			 // id and anything else as a URI.
			    			 int res_id = getResources().getIdentifier(image_str, "drawable", getPackageName());
			    			 
			    			 if(res_id !=0 )
			    			 ((ImageView) view).setImageResource(res_id); 
			    			 else
			    			 return false;
			                
			    		 }
			    		 else
			    			 ((ImageView) view).setImageResource(R.drawable.icon2);
			            return true;

			        case R.id.name:
			        	// Only non-English layouts get the bold asset font. English rows keep the
			        	// font from their layout.
			        	if(!language_value.contains("E"))
			        	((TextView) view).setTypeface(tf);
			        	
			        }
			        // let the adapter bind the text itself
			        return false;
			    }
			});
		
		//************* search***********************************
		search_field.addTextChangedListener(new TextWatcher() {
			
			// Each text change runs a fresh query and builds a new adapter instead of filtering
			// the current one.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				String search_str = search_field.getText().toString();
				// The full field text is used, not just the changed part. Declared final so the
				// new binder can read it.
				final Cursor search = helper.Cinema_Search(search_str,language_value);
				
				String[] from = new String[] {"name", "image", "second_id"}; 
		    	int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id};
		    	
		    	// The old cursor has to be closed before the adapter reference is overwritten, or
		    	// it could no longer be reached to close it.
		    	adapter.getCursor().close();
		    	if(language_value.contains("E"))
		    	adapter = new SimpleCursorAdapter(cinema.this, R.layout.main_row_en, search, from, to);
		    	else
		    	adapter = new SimpleCursorAdapter(cinema.this, R.layout.main_row, search, from, to);
		
		    	// Same image and typeface rules as the first binder, but it reads from the search
		    	// cursor this adapter was built on.
		    	adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				     
				    @Override
				    public boolean setViewValue(View view, Cursor c, int index) {
				    	
				    	 switch (view.getId()) {
				         

					      case R.id.logo:
					    	  // Must read from search, not AllCinemas, because that cursor was
					    	  // closed by an earlier swap.
					    	  String image_str = search.getString(search.getColumnIndex("image"));

					    		 if(image_str.trim().length() == 0 ) {
					    			
					                 ((ImageView) view).setImageResource(R.drawable.icon2);
					                
					    		 }
					    		 else if(!image_str.contains(".")) {
					    			
					    			 int res_id = getResources().getIdentifier(image_str, "drawable", getPackageName());
					    			 
					    			 if(res_id !=0 )
					    			 ((ImageView) view).setImageResource(res_id); 
					    			 else
					    			 return false;
					                
					    		 }	 
					    		 else
					    			 ((ImageView) view).setImageResource(R.drawable.icon2);
					            return true;
					

					        case R.id.name:
					        	if(!language_value.contains("E"))
					        	((TextView) view).setTypeface(tf);
					    
					        }
					        return false;
					    }
					});
				    
		    	// The list view is looked up again so it shows the adapter that was just built.
		    	myList = (ListView) findViewById(android.R.id.list);
		    	myList.setAdapter(adapter);
			
			}
			
			// This callback and afterTextChanged are required by TextWatcher; only onTextChanged
			// does any work.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) { 
			
			}
			
			@Override
			public void afterTextChanged(Editable s){ }
		});
		
		myList = (ListView) findViewById(android.R.id.list);
		myList.setAdapter((adapter));
		
		// Reads the tapped row from its views rather than from the cursor.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		
    			name = (String) ((TextView)view.findViewById(R.id.name)).getText();
    			
    			// parseInt needs the bound second_id text to be all digits; any other value throws
    			// here.
    			s_id = Integer.parseInt(((TextView)view.findViewById(R.id.s_id)).getText().toString());
    			
    			// Only the id is passed, so cinemaPage looks up everything else from it.
    			Intent intent = new Intent(cinema.this, cinemaPage.class);
				intent.putExtra("s_id", s_id);
				startActivity(intent);
    	
    			
    		}});

	}
	
	/**
	 * Paired with activityStop in onStop, so analytics records one session for each visible period
	 * of the screen.
	 */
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
	 * Releases the cursor of whichever adapter is current, the first one or the latest search
	 * result, and then the database.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.getCursor().close();
		helper.close();
	}
	
	
	/**
	 * Inserts the five built-in rows for the default language "F" with ids 1 to 5. Each call
	 * passes a name, a drawable id, two numeric strings, 0, two detail lines, the id and the
	 * language code. The ids and images match putCinema_en and putCinema_a, so the same cinema has
	 * the same id in every language.
	 */
	public void putCinema(){
		String a1 = "\u0637\u00b3\u063a\u0152\u0638\u2020\u0638\u2026\u0637\u00a7 \u0638\u2021\u0638\u02c6\u063a\u0152\u0637\u00b2\u0638\u2021" ;
		String a1_1 = "\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: 5";
		String a1_2 = "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: \u0637\u00ae\u063a\u0152\u0637\u00a7\u0637\u00a8\u0637\u00a7\u0638\u2020 \u0637\u00af\u0637\u00a7\u0638\u2020\u0637\u00b4\u0639\u00af\u0637\u00a7\u0638\u2021\u0637\u0152 \u0638\u2020\u0637\u00a8\u0637\u00b4 \u0639\u2020\u0638\u2021\u0637\u00a7\u0637\u00b1 \u0637\u00b1\u0637\u00a7\u0638\u2021 \u0639\u00af\u0638\u201e\u0637\u00b3\u0637\u06be\u0637\u00a7\u0638\u2020";
		
		String a2 = "\u0637\u00b3\u063a\u0152\u0638\u2020\u0638\u2026\u0637\u00a7 \u0637\u00a2\u0638\u067e\u0637\u00b1\u063a\u0152\u0638\u201a\u0637\u00a7" ;
		String a2_1 = "\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: 1";
		String a2_2 = "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: \u0638\u2026\u063a\u0152\u0637\u00af\u0637\u00a7\u0638\u2020 \u0637\u06be\u0638\u201a\u063a\u0152 \u0637\u00a2\u0637\u00a8\u0637\u00a7\u0637\u00af (\u0637\u00af\u0639\u00a9\u0637\u06be\u0637\u00b1 \u0637\u00b4\u0637\u00b1\u063a\u0152\u0637\u00b9\u0637\u06be\u063a\u0152)";
		
		String a3 = "\u0637\u00b3\u063a\u0152\u0638\u2020\u0638\u2026\u0637\u00a7 \u0637\u00b3\u063a\u0152\u0638\u2026\u0637\u00b1\u0637\u061b" ;
		String a3_1 = "\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: 5";
		String a3_2 = "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: \u0638\u201a\u0637\u00a7\u0637\u00b3\u0638\u2026 \u0637\u00a2\u0637\u00a8\u0637\u00a7\u0637\u00af\u0637\u0152 \u0638\u2026\u063a\u0152\u0637\u00af\u0637\u00a7\u0638\u2020 \u0638\u2026\u0637\u00a7\u0637\u00af\u0637\u00b1";
		
		String a4 = "\u0637\u00b3\u063a\u0152\u0638\u2020\u0638\u2026\u0637\u00a7 \u0638\u201a\u0637\u00af\u0637\u00b3" ;
		String a4_1 = "\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: 2";
		String a4_2 = "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: \u0637\u00ae\u063a\u0152\u0637\u00a7\u0637\u00a8\u0637\u00a7\u0638\u2020 \u0638\u00be\u0637\u00a7\u0637\u00b3\u0637\u00af\u0637\u00a7\u0637\u00b1\u0637\u00a7\u0638\u2020\u0637\u0152 \u0637\u00ac\u0638\u2020\u0637\u00a8 \u0638\u2021\u0637\u06be\u0638\u201e \u0637\u00ac\u0638\u2026";
		
		String a5 = "\u0637\u00b3\u063a\u0152\u0638\u2020\u0638\u2026\u0637\u00a7 \u0638\u00be\u063a\u0152\u0637\u00b1\u0638\u02c6\u0637\u00b2\u063a\u0152" ;
		String a5_1 = "\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: 2";
		String a5_2 = "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: \u0637\u00a8\u0638\u201e\u0638\u02c6\u0637\u00a7\u0637\u00b1 \u0638\u00be\u063a\u0152\u0637\u00b1\u0638\u02c6\u0637\u00b2\u063a\u0152\u0637\u0152 \u0637\u00a8\u063a\u0152\u0638\u2020 \u0638\u2026\u063a\u0152\u0637\u00af\u0637\u00a7\u0638\u2020 \u0637\u00ad\u0637\u00b1 \u0638\u02c6 \u0639\u2020\u0638\u2021\u0637\u00a7\u0637\u00b1 \u0637\u00b1\u0637\u00a7\u0638\u2021 \u0639\u00a9\u0638\u02c6\u0637\u00ab\u0637\u00b1";
		
		helper.addCinema(a1, R.drawable.hoveize, "36.293139","59.591566", 0, a1_1, a1_2, 1, "F");		
		helper.addCinema(a2, R.drawable.africa, "36.290588","59.585343", 0, a2_1, a2_2, 2, "F");
		helper.addCinema(a3, R.drawable.simorgh, "36.360397","59.513401", 0, a3_1, a3_2, 3, "F");
		helper.addCinema(a4, R.drawable.ghods, "36.288461","59.595943", 0, a4_1, a4_2, 4, "F");
		helper.addCinema(a5, R.drawable.piroozi, "36.306325","59.509898", 0, a5_1, a5_2, 5, "F");
		
}


/**
 * Same five rows as putCinema, with English text and language code "E".
 */
public void putCinema_en(){
	String a1 = "Hoveize Cinema" ;
	String a1_1 = "Number of Theaters: 5";
	String a1_2 = "Address: Daneshgah Avenue, corner of Golestan";
	
	String a2 = "Africa Cinema" ;
	String a2_1 = "Number of Theaters: 1";
	String a2_2 = "Address: Taghi Abad (Dr Shariati)";
	
	String a3 = "Simorgh Cinema" ;
	String a3_1 = "Number of Theaters: 5";
	String a3_2 = "Address: Qasim Abad, Mother Square";
	
	String a4 = "Ghods Cinema" ;
	String a4_1 = "Number of Theaters: 2";
	String a4_2 = "Address: Pasdaran Avenue, next to the Hotel Jam";
	
	String a5 = "Piroozi Cinema" ;
	String a5_1 = "Number of Theaters: 2";
	String a5_2 = "Address: Piroozi Boulevard, between the Hor square and the Kosar square";

		
		helper.addCinema(a1, R.drawable.hoveize, "36.293139","59.591566", 0, a1_1, a1_2, 1, "E");		
		helper.addCinema(a2, R.drawable.africa, "36.290588","59.585343", 0, a2_1, a2_2, 2, "E");
		helper.addCinema(a3, R.drawable.simorgh, "36.360397","59.513401", 0, a3_1, a3_2, 3, "E");
		helper.addCinema(a4, R.drawable.ghods, "36.288461","59.595943", 0, a4_1, a4_2, 4, "E");
		helper.addCinema(a5, R.drawable.piroozi, "36.306325","59.509898", 0, a5_1, a5_2, 5, "E");
	
}

/**
 * Same five rows as putCinema, with language code "A" and text for that language.
 */
public void putCinema_a(){
	String a1 = "\u0637\u00a7\u0638\u201e\u0637\u00b3\u0638\u0679\u0638\u2020\u0638\u2026\u0637\u00a7 \u0638\u2021\u0638\u02c6\u063a\u0152\u0637\u00b2\u0638\u2021" ;
	String a1_1 = "\u0637\u00b9\u0637\u00af\u0637\u00af \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u00b3\u0637\u00a7\u0637\u00b1\u0637\u00ad: 5";
	String a1_2 = "\u0637\u00a7\u0638\u201e\u0637\u00b9\u0638\u2020\u0638\u02c6\u0637\u00a7\u0638\u2020: \u0637\u00b4\u0637\u00a7\u0637\u00b1\u0637\u00b9 \u0637\u00af\u0637\u00a7\u0638\u2020\u0637\u00b4\u0639\u00a9\u0637\u00a7\u0638\u2021\u0637\u0152 \u0637\u00b2\u0637\u00a7\u0638\u02c6\u0638\u0679\u0637\u00a9 \u0638\u0192\u0638\u201e\u0637\u00b3\u0637\u06be\u0637\u00a7\u0638\u2020";
	
	String a2 = "\u0637\u00a7\u0638\u201e\u0637\u00b3\u0638\u0679\u0638\u2020\u0638\u2026\u0637\u00a7 \u0637\u00a7\u0638\u067e\u0637\u00b1\u063a\u0152\u0638\u201a\u0637\u00a7" ;
	String a2_1 = "\u0637\u00b9\u0637\u00af\u0637\u00af \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u00b3\u0637\u00a7\u0637\u00b1\u0637\u00ad: 1";
	String a2_2 = "\u0637\u00a7\u0638\u201e\u0637\u00b9\u0638\u2020\u0638\u02c6\u0637\u00a7\u0638\u2020: \u0637\u06be\u0638\u201a\u0638\u0679 \u0637\u00a2\u0637\u00a8\u0637\u00a7\u0637\u00af (\u0637\u00af\u0639\u00a9\u0637\u06be\u0637\u00b1 \u0637\u00b4\u0637\u00b1\u0638\u0679\u0637\u00b9\u0637\u06be\u0638\u0679)";
	
	String a3 = "\u0637\u00a7\u0638\u201e\u0637\u00b3\u0638\u0679\u0638\u2020\u0638\u2026\u0637\u00a7 \u0637\u00b3\u063a\u0152\u0638\u2026\u0637\u00b1\u0637\u061b" ;
	String a3_1 = "\u0637\u00b9\u0637\u00af\u0637\u00af \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u00b3\u0637\u00a7\u0637\u00b1\u0637\u00ad: 5";
	String a3_2 = "\u0637\u00a7\u0638\u201e\u0637\u00b9\u0638\u2020\u0638\u02c6\u0637\u00a7\u0638\u2020: \u0638\u201a\u0637\u00a7\u0637\u00b3\u0638\u2026 \u0637\u00a2\u0637\u00a8\u0637\u00a7\u0637\u00af\u0637\u0152 \u0637\u00b3\u0637\u00a7\u0637\u00ad\u0637\u00a9 \u0637\u00a7\u0638\u201e\u0637\u00a3\u0638\u2026 (\u0638\u2026\u0637\u00a7\u0637\u00af\u0637\u00b1)";
	
	String a4 = "\u0637\u00a7\u0638\u201e\u0637\u00b3\u0638\u0679\u0638\u2020\u0638\u2026\u0637\u00a7 \u0638\u201a\u0637\u00af\u0637\u00b3" ;
	String a4_1 = "\u0637\u00b9\u0637\u00af\u0637\u00af \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u00b3\u0637\u00a7\u0637\u00b1\u0637\u00ad: 2";
	String a4_2 = "\u0637\u00a7\u0638\u201e\u0637\u00b9\u0638\u2020\u0638\u02c6\u0637\u00a7\u0638\u2020: \u0637\u00a7\u0638\u201e\u0637\u00a8\u0637\u00a7\u0637\u00b3\u0637\u00af\u0637\u00a7\u0637\u00b1\u0637\u00a7\u0638\u2020\u0637\u0152 \u0637\u00a8\u0637\u00ac\u0637\u00a7\u0638\u2020\u0637\u00a8 \u0637\u00a7\u0638\u201e\u0638\u067e\u0638\u2020\u0637\u00af\u0638\u201a \u0637\u00ac\u0638\u2026";
	
	String a5 = "\u0637\u00a7\u0638\u201e\u0637\u00b3\u0638\u0679\u0638\u2020\u0638\u2026\u0637\u00a7 \u0637\u00a8\u063a\u0152\u0637\u00b1\u0638\u02c6\u0637\u00b2\u063a\u0152" ;
	String a5_1 = "\u0637\u00b9\u0637\u00af\u0637\u00af \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u00b3\u0637\u00a7\u0637\u00b1\u0637\u00ad: 2";
	String a5_2 = "\u0637\u00a7\u0638\u201e\u0637\u00b9\u0638\u2020\u0638\u02c6\u0637\u00a7\u0638\u2020: \u0637\u00b4\u0637\u00a7\u0637\u00b1\u0637\u00b9 \u0637\u00a7\u0638\u201e\u0637\u00a8\u063a\u0152\u0637\u00b1\u0638\u02c6\u0637\u00b2\u063a\u0152\u0637\u0152 \u0637\u00a8\u0638\u0679\u0638\u2020 \u0637\u00a7\u0638\u201e\u0637\u00ad\u0637\u00b1 \u0638\u02c6 \u0637\u06be\u0638\u201a\u0637\u00a7\u0637\u00b7\u0637\u00b9 \u0637\u00a7\u0638\u201e\u0638\u0192\u0638\u02c6\u0637\u00ab\u0637\u00b1";

		
		helper.addCinema(a1, R.drawable.hoveize, "36.293139","59.591566", 0, a1_1, a1_2, 1, "A");		
		helper.addCinema(a2, R.drawable.africa, "36.290588","59.585343", 0, a2_1, a2_2, 2, "A");
		helper.addCinema(a3, R.drawable.simorgh, "36.360397","59.513401", 0, a3_1, a3_2, 3, "A");
		helper.addCinema(a4, R.drawable.ghods, "36.288461","59.595943", 0, a4_1, a4_2, 4, "A");
		helper.addCinema(a5, R.drawable.piroozi, "36.306325","59.509898", 0, a5_1, a5_2, 5, "A");
	
}
	
	//******************Update**************
		private class Update extends AsyncTask<Void, Void, Void> {

			/**
			 * Posts subject=cinema to the server and reads the whole reply. Unless the reply
			 * contains the exact marker string, it parses the reply's "places" array, deletes all
			 * stored cinemas, reseeds the built-ins for the current language, and then inserts
			 * each server place.
			 */
			@Override
			protected Void doInBackground(Void... arg0) {

				// Construct data

				String c_code = "6";
				BufferedReader rd = null;
				try

				{

					// Encoding both parts as UTF-8 gives the form body "subject=cinema".
					String data = URLEncoder.encode("subject", "UTF-8") + "="+ URLEncoder.encode("cinema", "UTF-8");


					// Send data

					URL url = new URL("http://places.example/app_php/updatePlaces.php");

					URLConnection conn = url.openConnection();

					// Turns on the request body; for an HTTP connection, writing a body makes the
					// request a POST.
					conn.setDoOutput(true);

					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

					wr.write(data);

					// The body is flushed before getInputStream, so the whole request is sent
					// before the reply is read.
					wr.flush();

					// Get the response

					rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

					String line = null;

					StringBuilder sb = new StringBuilder();

					String contents;

					while ((line = rd.readLine()) != null) {

						// readLine strips line endings, so a newline is added back after each
						// line.
						sb.append(line + "\n");

					}

					contents = sb.toString();

					// A reply that contains this marker skips the whole update block and leaves
					// the table as it is.
					if(!contents.contains("<>?!()"))
					{
				        final JSONObject  object = new JSONObject(contents);

						
						// Get the JSON Array

					    final JSONArray places = object.getJSONArray("places");

						// A new helper is used here because this runs on a background thread.
						helper = new databaseHelper(cinema.this);
						
						// The JSON is parsed before the table is cleared and the built-in rows
						// reseeded, so a malformed response leaves the stored cinemas alone. If
						// an insert fails after this, only the built-ins plus any rows already
						// added remain.
						helper.deleteAllCinemas();
						// The built-ins are reseeded in the current language, because
						// deleteAllCinemas cleared them along with the server rows.
						if(language_value.contains("E"))
				    		putCinema_en();
						else if(language_value.contains("A"))
				    		putCinema_a();
			    		else
				    	    putCinema();
						   

					    
				        // places from the server are numbered after the built-in ones
				        for (int i = 0; i < places.length(); i++) {

				        	JSONObject c = places.getJSONObject(i);
				        	
				        	String name = c.getString("name");
				        	String address = c.getString("address");
				        	
				        	// Server rows get the default icon, null for both numeric strings, a
				        	// fixed count label and an address line, and are always stored under
				        	// language "F" whatever the current language is.
				        	helper.addCinema(name, R.drawable.icon2, null,null, 0,
			        				"\u0637\u06be\u0637\u00b9\u0637\u00af\u0637\u00a7\u0637\u00af \u0637\u00b3\u0637\u00a7\u0638\u201e\u0638\u2020: ", "\u0637\u00a2\u0637\u00af\u0637\u00b1\u0637\u00b3: "+address, Integer.parseInt(c_code),"F");
				        	// c_code is kept as a string and converted back and forth on each
				        	// pass; each place takes the next number.
				        	c_code = String.valueOf(Integer.parseInt(c_code) + 1);
				        }
						
					}

				}

				catch(Exception ex)

				{

					// doInBackground runs off the main thread, so the failure toast is posted
					// through runOnUiThread. Any exception, from network, parsing or the database,
					// ends up here.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "\u0638\u2026\u0637\u00b4\u0639\u00a9\u0638\u201e \u0637\u00a7\u0637\u06be\u0637\u00b5\u0637\u00a7\u0638\u201e \u0637\u00a8\u0638\u2021 \u0637\u00b4\u0637\u00a8\u0639\u00a9\u0638\u2021!",Toast.LENGTH_LONG).show();
						}
					});

				}

				finally

				{

				// rd is still null if the failure happened before the reader was created, so the
				// close sits inside its own try.
				try{

				rd.close();

				}catch(Exception ex){}



				}
				
				return null;
			}

			/**
			 * Hides the loading bar and reruns onCreate, which closes the old adapter and helper
			 * and rebuilds the list from the refreshed table. Exceptions here are caught and
			 * dropped.
			 */
			@Override
			protected void onPostExecute(Void result) {
				
				try{
				
				ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
				pb.setVisibility(View.INVISIBLE);
				onCreate(bundle);
						
						} catch (Exception ex){}
					
				
				
				}
				

			/**
			 * Shows the loading bar before the background work starts; onPostExecute hides it
			 * again.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
				pb.setVisibility(View.VISIBLE);
			}
		}
	
	
	
}

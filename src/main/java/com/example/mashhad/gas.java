/*
 * Shows a searchable list of CNG stations stored in a local database, and opens a map at a
 * station's coordinates when its row is tapped. Each row shows a name, an icon, an address and an
 * id. onCreate builds the whole screen and is called again to rebuild it: by the current tab,
 * after the first-run seeding task and after the Update task. Before a rebuild it closes the list
 * cursor and helper it replaces. The helper, the adapter and language_value are fields shared by
 * the listeners and the two AsyncTasks, which read whatever the fields hold when they run. The
 * three put methods insert the same thirty stations, with the same coordinates and in the same
 * order, one set per language code.
 */
package com.example.mashhad;

import android.app.Activity;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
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

public class gas extends Activity {
	/**
	 * Alias for the activity, used where a Context is needed for the preferences lookup.
	 */
	final Context context = this;
	SharedPreferences prefs;
	Typeface tf,tf2;
	/**
	 * Read from the "language" preference on each onCreate run, defaulting to "F". Every check
	 * uses contains, so "E" selects the English layouts and rows, "A" selects the Arabic rows with
	 * the non-English layouts, and any other value selects the "F" rows.
	 */
	String language_value;
	/**
	 * Replaced on every onCreate run; the search listener, the click listener and the seeding task
	 * use whichever instance this field holds when they run, not the one that existed when they
	 * were created.
	 */
	private databaseHelper helper;
	/**
	 * Always meant to hold the adapter currently on the list, because its cursor is the one closed
	 * before a rebuild, on each search and in onDestroy.
	 */
	SimpleCursorAdapter adapter;
	Boolean login_pref;
	int s_id,comment_code;
	ListView myList;
	String address_str = "";
    String phone_str = "";
    String lat_str = "";
    String lon_str = "";
    String gender_str = "";
    /**
     * An empty Bundle passed to onCreate when the screen rebuilds itself; it carries no saved
     * state.
     */
    Bundle bundle = new Bundle();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login",false);
		language_value = prefs.getString("language","F");
	    // English gets its own list and row layouts; every other language code shares the default
	    // ones.
	    if(language_value.contains("E"))
	    	setContentView(R.layout.main_list2_en);
	    else
	    	setContentView(R.layout.main_list2);
	  //font
       tf=Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia Bd.ttf");
       tf2=Typeface.createFromAsset(getAssets(),"fonts/Mj_Tunisia.ttf");
       TextView title = (TextView) findViewById(R.id.title);
       title.setTypeface(tf);
       EditText search_field = (EditText) findViewById(R.id.editText1);
       search_field.setTypeface(tf2);
       ImageView img = (ImageView) findViewById(R.id.imageView1);
        img.setBackgroundResource(R.drawable.cover11);
       //tabs
       ImageView tab1 = (ImageView) findViewById(R.id.tab1);
       tab1.setImageResource(R.drawable.benzin_taboff);
	   // Switches to the petrol list with no transition animation, and finish removes this screen
	   // so the two tabs do not pile up on the back stack.
	   tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	           Intent intent = new Intent(gas.this, petrol.class);
	           startActivity(intent);
		       overridePendingTransition(0, 0);
	           finish();
			}
	   });
	   ImageView tab2 = (ImageView) findViewById(R.id.tab2);
       tab2.setImageResource(R.drawable.cng_tabon);
       tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	           // This is already the open tab, so a tap only rebuilds the screen in place,
	           // rereading the language preference and requerying the list.
	           onCreate(bundle);
			}
	   });
       ImageView add = (ImageView) findViewById(R.id.add);
       add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	           Intent intent = new Intent(gas.this, add1.class);
	           // The extra tells add1 that the new place belongs to the gas list.
	           intent.putExtra("subject", "gas");
	           startActivity(intent);
			}
       });
       
       // A rebuild first closes the list cursor and helper it replaces.
       if (adapter != null) adapter.getCursor().close();
       if (helper != null) helper.close();
       helper = new databaseHelper(this);
       // fill the table in the background when it has no stations yet
       Cursor Gas_Cnt = helper.gas_cnt(language_value);
       if (Gas_Cnt != null ) {
 	  		Gas_Cnt.moveToFirst();
 	  		int  counts = Gas_Cnt.getInt(0);
 	  		if(counts == 0)
 	  			new AsyncTaskEx().execute();
 	  	} 
       Gas_Cnt.close();
       // Kept final so the view binder below can read the same cursor the adapter walks.
       final Cursor AllGas = helper.getGas(language_value);
      	// Columns map to views by position; second_id lands in the s_id view, which the item click
      	// handler reads back to look up the station.
      	String[] columns = new String[] {"name","image","address","second_id"};
		int[] to = new int[] { R.id.name,R.id.logo,R.id.address,R.id.s_id };
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row2_en, AllGas, columns, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row2, AllGas, columns, to);
       // A binder returning false lets SimpleCursorAdapter do its own binding, so only a logo that
       // was set here is reported as handled.
       adapter.setViewBinder(new ViewBinder() {
		public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex){
		    boolean bound = false;
		    // Returning true tells the adapter this view is handled. For the logo, a blank name or
		    // a name with a dot shows the default CNG icon, and a name without a dot is looked up
		    // as a drawable.
		    if (aView.getId() == R.id.logo) {
		    	bound = true;
		    	// AllGas is the adapter's own cursor and the adapter has already moved it to the
		    	// row being bound, so this reads the current row's image value.
		    	String image_str = AllGas.getString(AllGas.getColumnIndex("image"));
		        if(image_str.trim().length() == 0)
		        	((ImageView) aView).setImageResource(R.drawable.cng);
		        else if(!image_str.contains(".")){
		        	// getIdentifier returns 0 when no drawable has that name; bound then becomes
		        	// false and the adapter binds the image column with its default image
		        	// handling.
		        	int photo=getResources().getIdentifier(image_str, "drawable", getPackageName());
		           	if (photo!=0)
		           		((ImageView) aView).setImageResource(photo);
		           	else
		           		bound=false;
		        }
		        else
		        	((ImageView) aView).setImageResource(R.drawable.cng);
		    }    
		    else if (aView.getId()==R.id.name && (!language_value.contains("E")))
		       ((TextView)aView).setTypeface(tf);
		    else if (aView.getId()==R.id.address && (!language_value.contains("E")))
			   ((TextView)aView).setTypeface(tf2);
		    return bound;
		 }
	});
       
       search_field.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence text, int start, int before, int after) {}
			// Every text change queries again and puts a new adapter on the list, replacing the
			// one built in onCreate or by the last change and closing its cursor.
			public void onTextChanged(CharSequence text, int start, int before, int after) {
				// The whole field text is used as the query, not just the changed characters.
				final String token =  search_field.getText().toString();
	    		  Cursor search=helper.gas_Search(token, language_value);
	    		  String [] columns=new String[]{"name","image","address","second_id"};
	   			  int [] to=new int[]{R.id.name,R.id.logo,R.id.address,R.id.s_id};
	   			  // The old cursor is closed before the field is pointed at the new adapter; once
	   			  // the field is reassigned, that cursor is no longer reachable here.
	   			  adapter.getCursor().close();
	   			  if(language_value.contains("E"))
	   				  adapter = new SimpleCursorAdapter(gas.this,R.layout.main_row2_en,search,columns,to);
	   			  else
	   				  adapter = new SimpleCursorAdapter(gas.this,R.layout.main_row2,search,columns,to);
	   			  adapter.setViewBinder(new ViewBinder() {
	   				  public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex){
	   				          boolean bound = false;
	   				          if (aView.getId() == R.id.logo) {
	   				        	  bound = true;
	   				        	  // Reads the search cursor, which this new adapter positions on
	   				        	  // the row being bound, so the logo matches the filtered row.
	   				        	  String image_str = search.getString(search.getColumnIndex("image"));
	   						        if(image_str.trim().length() == 0)
	   						        	((ImageView) aView).setImageResource(R.drawable.cng);
	   						        else if(!image_str.contains(".")){
	   						        	int photo=getResources().getIdentifier(image_str, "drawable", getPackageName());
	   						        	if (photo!=0)
	   						        		((ImageView) aView).setImageResource(photo);
	   						        	else
	   					                      bound=false;
	   				        	  }
	   				        	  else
	   				        	  	((ImageView) aView).setImageResource(R.drawable.cng);
	   					   }    
	   				      else if (aView.getId()==R.id.name && (!language_value.contains("E")))
	   				   		       ((TextView)aView).setTypeface(tf);
	   					  else if (aView.getId()==R.id.address && (!language_value.contains("E")))
	   				   		       ((TextView)aView).setTypeface(tf2);
	   					   return bound;
	   					 }
	   			  });
	   			  // This finds the same ListView each time, so the click listener set below stays
	   			  // attached when the adapter is swapped.
	   			  myList = (ListView) findViewById(android.R.id.list);
	   			  myList.setAdapter(adapter);
			}
	        public void afterTextChanged(Editable s) {}
       });
       myList = (ListView) findViewById(android.R.id.list);
       myList.setAdapter(adapter);
       // Handles taps on both the full list and search results, since the listener is on the
       // ListView, not the adapter.
       myList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			       TextView textview = (TextView) view.findViewById(R.id.s_id);
			       String data = textview.getText().toString();
			       // Assumes the s_id view holds numeric text taken from the second_id column;
			       // anything else makes parseInt throw.
			       s_id = Integer.parseInt(data);
			       Cursor address_cur=helper.getGasInfo(s_id, language_value);
 			       // If several rows match, the last row's address and coordinates are the ones
 			       // kept.
 			       if (address_cur.moveToFirst()) {
 	                    do {
 	                    	address_str = address_cur.getString(address_cur.getColumnIndex("address"));
 	                    	lat_str = address_cur.getString(address_cur.getColumnIndex("lat"));
 	                    	lon_str = address_cur.getString(address_cur.getColumnIndex("lon"));
 	           			   } while (address_cur.moveToNext());
 	           		  }
 	                address_cur .close();
 	                // A null or blank latitude opens no map. Rows added by Update are stored with
 	                // null coordinates, so tapping one of those does nothing.
 	                if(lat_str != null && lat_str.trim().length()>0){
    			           Intent map_info = new Intent(gas.this,MapLoader.class);
       		    	       map_info.putExtra("lat", lat_str);
       		    	       map_info.putExtra("lon", lon_str);
       		    	       startActivity(map_info);
       		    	}
		}
    });
	}
	protected void onStart() {
	     super.onStart();
	     // Starts analytics tracking for this activity; onStop sends the matching stop.
	     EasyTracker.getInstance(this).activityStart(this);
	  }
	protected void onStop() {
	     super.onStop();
	     EasyTracker.getInstance(this).activityStop(this);
	  }
	@Override
	protected void onDestroy() {
	     super.onDestroy();
	     // Only the list cursor is closed. The helper stays open, because the seeding task may
	     // still be writing through it.
	     adapter.getCursor().close();
	  }
	
	/**
	 * Inserts the thirty built-in stations for language code "F", each with the default CNG icon
	 * and latitude and longitude passed as strings. It runs on a background thread from
	 * AsyncTaskEx or Update and writes through the helper field.
	 */
	public void putGas(){
		helper.addGas("جایگاه قدس", R.drawable.cng, "آدرس: بزرگراه قائم، توقفگاه اتوبوسرانی", "36.338854", "59.601504","F");
    	helper.addGas("جایگاه سیدی", R.drawable.cng, "آدرس: سیدی، انتهای خیابان خلج", "36.237347", "59.598978","F");
    	helper.addGas("جایگاه زندان", R.drawable.cng, "آدرس: بزرگراه امام علی، نبش ادیب", "36.345424", "59.513629","F");
    	helper.addGas("جایگاه فدک", R.drawable.cng, "آدرس: بزرگراه قائم، انتهای خیابان فدک", "36.353131", "59.582124","F");
    	helper.addGas("جایگاه خیبر", R.drawable.cng, "آدرس: انتهای خیام شمالی، جنب خیام 3", "36.343392", "59.575084","F");
    	helper.addGas("جایگاه محمدیه", R.drawable.cng, "آدرس: الهیه، بلوار محمدیه", "36.373122", "59.48747","F");
    	helper.addGas("جایگاه خدمات موتوری", R.drawable.cng, "آدرس: میدان حافظ، جنب خدمات موتوری شهرداری مشهد", "36.256144", "59.59829","F");
    	helper.addGas("جایگاه عسگریه", R.drawable.cng, "آدرس: انتهای بلوار فرود گاه، مقابل تعمیرگاه اتوبوسرانی", "36.230084", "59.625479","F");
    	helper.addGas("جایگاه گلشور", R.drawable.cng, "آدرس: حاشیه صد متری، ابتدای بلوار شهید مفتح", "36.289038", "59.658713","F");
    	helper.addGas("جایگاه قائم", R.drawable.cng, "آدرس: تقاطع جانباز", "36.341546", "59.547674","F");
    	helper.addGas("جایگاه معراج", R.drawable.cng, "آدرس: جاده قدیم قوچان، میدان معراج", "36.358661", "59.552911","F");
    	helper.addGas("جایگاه قطار شهری", R.drawable.cng, "آدرس: انتهای خیابان فداییان اسلام", "36.257184", "59.621783","F");
    	helper.addGas("جایگاه پایانه مسافر بری", R.drawable.cng, "آدرس: میدان انقلاب", "36.265857", "59.580811","F");
    	helper.addGas("جایگاه شریعتی", R.drawable.cng, "آدرس: قاسم آباد، تقاطع شریعتی و فلاحی", "36.351866", "59.491312","F");
    	helper.addGas("بزرگراه بسیج", R.drawable.cng, "آدرس: بزرگراه بسیج، جنب پایگاه هوایی چهاردهم شکاری", "36.257783", "59.625642","F");
    	helper.addGas("جایگاه طرقبه", R.drawable.cng, "آدرس: کمربندی طرقبه، 3 راهی نغندر", "36.313647", "59.371389","F");
    	helper.addGas("قائم", R.drawable.cng, "آدرس: بزرگراه قائم، میدان شهید فهمیده", "36.349287", "59.569526","F");
    	helper.addGas("جایگاه وحدت", R.drawable.cng, "آدرس: بلوار وحدت، جنب بوستان وحدت", "36.284841", "59.627002","F");
    	helper.addGas("جایگاه سرخس", R.drawable.cng, "آدرس: جاده سرخس، توقف گاه اتوبوس", "36.267551", "59.665326","F");
    	helper.addGas("جایگاه نخودک", R.drawable.cng, "آدرس: حاشیه صد متری، اراضی نخودک", "36.338854", "59.601504","F");
    	helper.addGas("میدان جمهوری اسلامی", R.drawable.cng, "آدرس: انتهای بلوار صدا و سیما، میدان جمهوری اسلامی", "36.287339", "59.557374","F");
    	helper.addGas("جایگاه اندیشه", R.drawable.cng, "آدرس: قاسم آباد، بلوار اندیشه", "36.373544", "59.520261","F");
    	helper.addGas("بلوار وکیل آباد", R.drawable.cng, "آدرس: بلوار وکیل آباد، بعد از سه راه آب و برق", "36.326565", "59.493224","F");
    	helper.addGas("بلوار سرافرازان", R.drawable.cng, "آدرس: بلوار سرافرازان، حد فاصل سرافرازان 11 و 13", "36.296669", "59.507596","F");
    	helper.addGas("جایگاه حجاب", R.drawable.cng, "آدرس: قاسم آباد، انتهای بلوار حجاب", "36.378156", "59.510565","F");
    	helper.addGas("جایگاه بوستان بسیج", R.drawable.cng, "آدرس: بزرگراه همت، جنب بوستان بسیج", "36.303168", "59.665791","F");
    	helper.addGas("بلوار نمایشگاه", R.drawable.cng, "آدرس: انتهای بلوار وکیل آباد، بلوار نمایشگاه، ابتدای جاهد شهر", "36.353757", "59.468954","F");
    	helper.addGas("بزرگراه آزادی", R.drawable.cng, "آدرس: بزرگراه آزادی، بعد از تقاطع جانباز", "36.341546", "59.547674","F");
    	helper.addGas("هفت تیر", R.drawable.cng, "آدرس: بلوار وکیل آباد، ابتدای بلوار هفت تیر", "36.313484", "59.489139","F");
    	helper.addGas("بلوار خیام", R.drawable.cng, "آدرس: بلوار خیام، خیام 74", "36.343876", "59.585175","F");
    	
	}
	/**
	 * English set: same stations, order and coordinates as putGas, stored under code "E".
	 */
	public void putGas_en(){
		helper.addGas("Ghods Station", R.drawable.cng, "Address: Ghaem Highway, Bus Terminal", "36.338854", "59.601504","E");
    	helper.addGas("Seyyedi Station", R.drawable.cng, "Address: Seyyedi, end of the Khalaj Street", "36.237347", "59.598978","E");
    	helper.addGas("Zendan Station", R.drawable.cng, "Address: Imam Ali Highway, next to Adib", "36.345424", "59.513629","E");
    	helper.addGas("Fadak Station", R.drawable.cng, "Address: Ghaem Highway, end of the Fadak Street", "36.353131", "59.582124","E");
    	helper.addGas("Kheybar Station", R.drawable.cng, "Address: End of the North Khayam, next to Khayyam 3 St.", "36.343392", "59.575084","E");
    	helper.addGas("Mohammadie Station", R.drawable.cng, "Address: Elahie, Mohammadie Blvd", "36.373122", "59.48747","E");
    	helper.addGas("Engine Services Station", R.drawable.cng, "Address: Hafez Square", "36.256144", "59.59829","E");
    	helper.addGas("Asgarie Station", R.drawable.cng, "Address: end of the Foroodgah Blvd", "36.230084", "59.625479","E");
    	helper.addGas("Golshoor Station", R.drawable.cng, "Address: 100 Metri, Shahid Mofatteh Blvd", "36.289038", "59.658713","E");
    	helper.addGas("Ghaem Station", R.drawable.cng, "Address: Janbaz cross", "36.341546", "59.547674","E");
    	helper.addGas("Meraj Station", R.drawable.cng, "Address: Ghouchan Old Road, Meraj Square", "36.358661", "59.552911","E");
    	helper.addGas("Urban Train Station", R.drawable.cng, "Address: end of the Fadaeean-e-Eslam avenue", "36.257184", "59.621783","E");
    	helper.addGas("Passenger Terminal Station", R.drawable.cng, "Address: Enghelab Square", "36.265857", "59.580811","E");
    	helper.addGas("Shariati Station", R.drawable.cng, "Address: Qasem Abad, Shariati and Fallahi cross", "36.351866", "59.491312","E");
    	helper.addGas("Basij Station", R.drawable.cng, "Address: Basij Highway", "36.257783", "59.625642","E");
    	helper.addGas("Torghabe Station", R.drawable.cng, "Address: near Torghabe, Noghondar Three ways", "36.313647", "59.371389","E");
    	helper.addGas("Ghaem", R.drawable.cng, "Address: Ghaem highway, Shahid Fahmide square", "36.349287", "59.569526","E");
    	helper.addGas("Vahdat Station", R.drawable.cng, "Address: Vahdat Blvd, near Vahdat Park", "36.284841", "59.627002","E");
    	helper.addGas("Sarakhs Station", R.drawable.cng, "Address: Sarakhs Road", "36.267551", "59.665326","E");
    	helper.addGas("Nokhodak Station", R.drawable.cng, "Address: Sad-Metri, Nokhodak lands", "36.338854", "59.601504","E");
    	helper.addGas("Jomhoori Eslami", R.drawable.cng, "Address: end of the Seda-o-Sima Blvd, Jomhoori Eslami Square", "36.287339", "59.557374","E");
    	helper.addGas("Andishe Station", R.drawable.cng, "Address: Ghasem Abad, Andishe Blvd", "36.373544", "59.520261","E");
    	helper.addGas("Vakil Abad Boulevard", R.drawable.cng, "Address: Vakil Abad Blvd, after Se-Rah Ab-o-Bargh", "36.326565", "59.493224","E");
    	helper.addGas("Sarafrazan Boulevard", R.drawable.cng, "Address: Sarafrazan Blvd, between Sarafrazan 11 and 13 St.", "36.296669", "59.507596","E");
    	helper.addGas("Hejab Station", R.drawable.cng, "Address: Ghasem Abad, end of the Hijab Blvd", "36.378156", "59.510565","E");
    	helper.addGas("Boostan-e-Basij Station", R.drawable.cng, "Address: Hemmat Highway, next to the Basij Park", "36.303168", "59.665791","E");
    	helper.addGas("Namayeshgah Boulevard", R.drawable.cng, "Address: Vakil Abad Blvd, Namayeshgah Blvd, Jahed Shahr", "36.353757", "59.468954","E");
    	helper.addGas("Azadi Highway", R.drawable.cng, "Address: Azadi Highwaym, after Janbaz cross", "36.341546", "59.547674","E");
    	helper.addGas("Haft-e-Tir", R.drawable.cng, "Address: Vakil Abad Blvd, 7-e-Tir Blvd", "36.313484", "59.489139","E");
    	helper.addGas("Khayyam Boulevard", R.drawable.cng, "Address: Khayyam Blvd, Khayyam 74 St.", "36.343876", "59.585175","E");
    	
	}
	/**
	 * Arabic set: same stations, order and coordinates as putGas, stored under code "A".
	 */
	public void putGas_a(){
		helper.addGas("محطة قدس", R.drawable.cng, "العنوان: الجاده قائم، محطة للحافلات", "36.338854", "59.601504","A");
    	helper.addGas("محطة سیدی", R.drawable.cng, "العنوان: سیدی، فی نهایه الخلج", "36.237347", "59.598978","A");
    	helper.addGas("محطة زندان", R.drawable.cng, "العنوان: الجاده الامام علی، بجانب ادیب", "36.345424", "59.513629","A");
    	helper.addGas("محطة فدک", R.drawable.cng, "العنوان: الجاده قائم، فی نهایه فدک", "36.353131", "59.582124","A");
    	helper.addGas("محطة خیبر", R.drawable.cng, "العنوان: فی نهایه خیام الشمالیه، بجانب خیام 3", "36.343392", "59.575084","A");
    	helper.addGas("محطة محمدیه", R.drawable.cng, "العنوان: الهیه، الجاده محمدیه", "36.373122", "59.48747","A");
    	helper.addGas("محطة خدمات موتوری", R.drawable.cng, "العنوان: ساحه حافظ", "36.256144", "59.59829","A");
    	helper.addGas("محطة عسکریه", R.drawable.cng, "العنوان: فی نهایه الجاده فرودکاه", "36.230084", "59.625479","A");
    	helper.addGas("محطة کلشور", R.drawable.cng, "العنوان: الجاده شهید مفتح", "36.289038", "59.658713","A");
    	helper.addGas("محطة قائم", R.drawable.cng, "العنوان: تقاطع جانباز", "36.341546", "59.547674","A");
    	helper.addGas("محطة معراج", R.drawable.cng, "العنوان: الطريق القديم قوجان، ساحه معراج", "36.358661", "59.552911","A");
    	helper.addGas("محطة قطار الحضرية", R.drawable.cng, "العنوان: فی نهایه شارع فداییان اسلام", "36.257184", "59.621783","A");
    	helper.addGas("محطات الركاب", R.drawable.cng, "العنوان: ساحه انقلاب", "36.265857", "59.580811","A");
    	helper.addGas("محطة شریعتی", R.drawable.cng, "العنوان: قاسم آباد، تقاطع شریعتی و فلاحی", "36.351866", "59.491312","A");
    	helper.addGas("طريق سريع بسیج", R.drawable.cng, "العنوان: الجاده بسیج", "36.257783", "59.625642","A");
    	helper.addGas("محطة طرقبه", R.drawable.cng, "العنوان: ثلاثة مسارات نغندر", "36.313647", "59.371389","A");
    	helper.addGas("قائم", R.drawable.cng, "العنوان: الجاده قائم، ساحه الشهید فهمیده", "36.349287", "59.569526","A");
    	helper.addGas("محطة وحدت", R.drawable.cng, "العنوان: الجاده الوحدت، بجانب حديقة الوحدت", "36.284841", "59.627002","A");
    	helper.addGas("محطة سرخس", R.drawable.cng, "العنوان: الجاده سرخس", "36.267551", "59.665326","A");
    	helper.addGas("محطة نخودک", R.drawable.cng, "العنوان: صد متری، الاراضی نخودک", "36.338854", "59.601504","A");
    	helper.addGas("حقل جمهوری اسلامی", R.drawable.cng, "العنوان: فی نهایه الجاده صدا و سیما، ساحه جمهوری اسلامی", "36.287339", "59.557374","A");
    	helper.addGas("محطة اندیشه", R.drawable.cng, "العنوان: قاسم آباد، شارع اندیشه", "36.373544", "59.520261","A");
    	helper.addGas("جادة وکیل آباد", R.drawable.cng, "العنوان: الجاده وکیل آباد، بعد سه راه آب و برق", "36.326565", "59.493224","A");
    	helper.addGas("جادة سرافرازان", R.drawable.cng, "العنوان: الجاده سرافرازان، بین سرافرازان 11 و 13", "36.296669", "59.507596","A");
    	helper.addGas("جایگاه حجاب", R.drawable.cng, "العنوان: قاسم آباد، فی نهایه الجاده الحجاب", "36.378156", "59.510565","A");
    	helper.addGas("محطة بوستان بسیج", R.drawable.cng, "العنوان: الجاده همت، بجانب الحدیقه بسیج", "36.303168", "59.665791","A");
    	helper.addGas("جادة نمایشگاه", R.drawable.cng, "العنوان: فی نهایه الجاده وکیل آباد، الجاده نمایشکاه، جاهد شهر", "36.353757", "59.468954","A");
    	helper.addGas("طريق سريع آزادی", R.drawable.cng, "العنوان: الجاده آزادی، بعد تقاطع الجانباز", "36.341546", "59.547674","A");
    	helper.addGas("هفت تیر", R.drawable.cng, "العنوان: الجاده وکیل آباد، هفت تیر", "36.313484", "59.489139","A");
    	helper.addGas("جادة خیام", R.drawable.cng, "العنوان: الخیام، شارع الخیام 74", "36.343876", "59.585175","A");
    	
	}
	/**
	 * Seeds the table for the current language on first use. onPreExecute shows the spinner,
	 * doInBackground inserts the rows and onPostExecute hides the spinner and rebuilds the list.
	 */
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected Void doInBackground(Void... arg0) {
			// "E" is checked before "A", and any value containing neither gets the "F" rows,
			// matching the default language.
			if(language_value.contains("E"))
				putGas_en();
			else if(language_value.contains("A"))
				putGas_a();
			else
				putGas();
	        return null;
		}
		protected void onPostExecute(Void result) 
		{   
			// Runs on the UI thread. Any exception from hiding the spinner or rebuilding is caught
			// and dropped.
			try{
				((ProgressBar)findViewById(R.id.loading)).setVisibility(View.INVISIBLE);
		        Bundle tempBundle = new Bundle();
                // Rebuilding closes the empty cursor the list was showing, opens a new helper and
                // queries again, so the new rows appear.
                onCreate(tempBundle);
		       }catch(Exception e){};
			} 
		protected void onPreExecute() 
		{
		  super.onPreExecute();
		  ((ProgressBar)findViewById(R.id.loading)).setVisibility(View.VISIBLE);
		}
	 }
	
	// update
	private class Update extends AsyncTask<Void, Void, Void> {
		/**
		 * Shows the spinner while the server request runs.
		 */
		protected void onPreExecute() {
		     super.onPreExecute();
		     ((ProgressBar)findViewById(R.id.loading)).setVisibility(View.VISIBLE);
		}
		/**
		 * Asks the server for the gas place list. If the response is accepted, the table is reset
		 * to the built-in rows for the current language and then the server's places are added on
		 * top.
		 */
		protected Void doInBackground(Void... params) {
				   BufferedReader reader = null;
				   try {
			            // A URL-encoded form body, subject=gas.
			            String data = URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(String.valueOf("gas"), "UTF-8");
			            java.net.URL url = new URL("http://app.example/app_php/updatePlaces.php");
			            URLConnection conn = url.openConnection();
			            // Enabling output makes URLConnection send the body as a POST.
			            conn.setDoOutput(true);
			            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			            wr.write(data);
			            wr.flush();
			            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			            StringBuilder sb = new StringBuilder();
			            String line = null;
			            // readLine drops line endings, so each line gets "\n" back before the JSON
			            // is parsed from the joined text.
			            while ((line = reader.readLine()) != null) {
			                sb.append(line + "\n");
			            }
			            String result = sb.toString();  
			            // A response containing this marker string leaves the database unchanged.
			            if(result.contains("<>?!()")){
			            	//error
			            }
			            else{
			            	// A fresh helper replaces the field, so the rebuild in onPostExecute
			            	// closes this one as the previous helper.
			            	helper = new databaseHelper(gas.this);
			            	// The built-in rows are reinserted right after the delete, so the
			            	// server places are added to the built-in list rather than replacing
			            	// it.
			            	helper.deleteAllGas();
			            	if(language_value.contains("E"))
			        			putGas_en();
			        		else if(language_value.contains("A"))
			        			putGas_a();
			        		else
			        			putGas();
			            	
			            	// Expects an object with a "places" array whose entries each have
			            	// "name" and "address". A missing key or bad JSON throws into the
			            	// catch below, after the delete and reseed have already run.
			            	JSONArray places = new JSONObject(result).getJSONArray("places");
				  			for (int i = 0 ; i<places.length(); i++) {
				  				JSONObject c = places.getJSONObject(i);
				  				String name = c.getString("name");
				  				String address = c.getString("address");
				  				// Server places get the default icon, null coordinates and
				  				// language code "F" whatever the current language is.
				  				helper.addGas(name, R.drawable.cng, address, null, null, "F");
				  			}
			            }
			            
			        } catch (Exception e) {           
			        	 // Any failure, including network and JSON errors, ends here with a long
			        	 // toast.
			        	 Toast.makeText(getApplicationContext(),"مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();  
			        } finally {  
			            try{
			            	// reader is still null if the connection failed before reading began;
			            	// the resulting exception is swallowed by this inner catch.
			            	reader.close();
			            }catch(Exception e){}
			        }  
			  return null;
		}
		protected void onPostExecute(final Void unused) {
			try{
				((ProgressBar)findViewById(R.id.loading)).setVisibility(View.INVISIBLE);
				// Hides the spinner and rebuilds the screen so the list shows the refreshed table.
				onCreate(bundle);
	        }catch(Exception e){}
		}
	}
}

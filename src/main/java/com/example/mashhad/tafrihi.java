/*
 * Shows a searchable list of leisure places stored in a local database, in the language picked in
 * shared preferences. On creation it reads the language code and picks the layout. When the table
 * has no rows for that language, it seeds them with built-in rows. It then binds a cursor over all
 * rows to the list through a SimpleCursorAdapter whose binder turns image names into drawables.
 * Typing in the search field swaps in a new adapter over a filtered cursor, and tapping a row
 * opens the detail screen with that row's id. A background task can replace the table with the
 * built-in rows plus places fetched from a server, then rebuild the screen through the same
 * helper.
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

public class tafrihi extends ListActivity {
	
	/**
	 * Id of the last tapped row, parsed from the row's hidden id view and passed to the detail
	 * screen.
	 */
	int s_id;
	int second_id;
	int file;
	int grp_id;
	String file_str;
	/**
	 * Overwritten with the tapped row's visible name on each item click.
	 */
	String name = "";
	String address_str = "";
	String lat_str = "";
	String lon_str ="";
	String img_str ;
	int image;
	Typeface tf;
	Typeface tf2;
	/**
	 * Empty bundle handed to onCreate when the update task rebuilds the screen.
	 */
	Bundle bundle = new Bundle();
	final Context context = this;
	/**
	 * Default shared preferences; onCreate reads the "login" flag and the "language" code from it.
	 */
	SharedPreferences prefs;
	Boolean login_pref;
	SimpleCursorAdapter adapter;
	ListView myList;
	/**
	 * Language code from preferences, "F" when unset. A value containing "E" selects English
	 * layouts and rows, one containing "A" Arabic rows, and any other value the default rows; "E"
	 * is always tested first.
	 */
	String language_value;
	
    /**
     * Created in onCreate and again in the update task; every count, list, search, delete and
     * insert goes through it.
     */
    private databaseHelper helper;
    
    // Reads the whole stream into a string
    public String inputStreamToString(InputStream is) throws IOException {
        String line = "";
        StringBuffer sBuffer = new StringBuffer();
        InputStreamReader isReader = new InputStreamReader(is);
        BufferedReader bufferReader = new BufferedReader(isReader); 
        // Each line gets a trailing newline, so input "a" and "a\n" both give "a\n", and an empty
        // stream gives an empty string; bytes are decoded with the platform default charset.
        while((line = bufferReader.readLine()) != null) {
            sBuffer.append(line + "\n");
        }   
        // Closes the caller's stream as well as the reader, so the stream can't be read again
        // after this returns.
        isReader.close();
        is.close();
        return sBuffer.toString();
     }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
    prefs = PreferenceManager.getDefaultSharedPreferences(context);  
    login_pref = prefs.getBoolean("login", false);
    // The language code must be read before setContentView, because the layout, hints, seeded rows
    // and row layouts below all depend on it.
    language_value = prefs.getString("language", "F");
    
    
    if (language_value.contains("E"))
    	setContentView(R.layout.main_list_en);
    else 
    setContentView(R.layout.main_list);
    
    
    // The bold face is used for the title and for non-English row names, the regular face for the
    // search field.
    tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
	tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
	
	TextView title= (TextView) findViewById(R.id.title);
	title.setTypeface(tf);
	
	ImageView list_title = (ImageView) findViewById(R.id.imageView1);
	list_title.setBackgroundResource(R.drawable.cover4);
	
	EditText search_field = (EditText) findViewById(R.id.editText1);
	search_field.setTypeface(tf2);
	
	// The hint text follows the same language tests as the data, and each choice is passed through
	// Farsi.Convert before being set.
	if (language_value.contains("E"))
		search_field.setHint(Farsi.Convert("search by name ..."));
	else if (language_value.contains("A"))
		search_field.setHint(Farsi.Convert("البحث بالاسم ..."));
	else 
	search_field.setHint(Farsi.Convert("جست و جوی نام ..."));
	
	ImageView add = (ImageView) findViewById(R.id.add);
	// The add button opens add1 with subject "tafrihi", so that screen knows which category the
	// new entry belongs to.
	add.setOnClickListener(new View.OnClickListener() {
	
		public void onClick(View arg0) {
			
    		Intent intent = new Intent(tafrihi.this, add1.class);
			intent.putExtra("subject", "tafrihi");
			startActivity(intent);
			
		}
    });
	
	helper = new databaseHelper(this);
	
	// Seeds built-in rows only when the count for this language is zero, so reopening the screen
	// doesn't insert them twice. The count is read from column 0 of the first row of the result.
	Cursor Tafrihi_cnt = helper.Tafrihi_cnt(language_value);
	if(Tafrihi_cnt != null) {
		Tafrihi_cnt.moveToFirst();
    	int cnt = Tafrihi_cnt.getInt(0);
    	if (cnt == 0)
    	{
    		if(language_value.contains("E"))
    			putTafrihi_en();
    		else if(language_value.contains("A"))
    			putTafrihi_a();
    		else
    			putTafrihi();
    	}
	}
	Tafrihi_cnt.close();
	
    
    // Final so the binder below can read it. This cursor belongs to the adapter and is closed by
    // the first search when that search replaces the adapter.
    final Cursor AllTafrihi = helper.getTafrihi(language_value);
    
    // second_id is bound into the hidden s_id view, which the item click handler later parses as
    // an integer; from and to must stay the same length and order.
    String[] from = new String[] {"name", "image", "second_id"};
    int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
    if (language_value.contains("E"))
    adapter = new SimpleCursorAdapter(this, R.layout.main_row_en, AllTafrihi, from, to);
    else 
    adapter = new SimpleCursorAdapter(this, R.layout.main_row, AllTafrihi, from, to);
    
    // The image column holds a drawable name; an empty one falls back to the default icon
    adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
    	
        
    	@Override
    	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
    	  // Reads the image from AllTafrihi rather than the cursor argument; both are the
    	  // adapter's cursor, already moved to the row being bound. Blank names show icon2. Names
    	  // containing a dot are reported as handled and the view is left as it is. Other names
    	  // are looked up as drawables in this package. An id of 0 means no match, and returning
    	  // false then lets the adapter's default image binding run.
    	  if (view.getId() == R.id.logo) {
    		String file_img = AllTafrihi.getString(AllTafrihi.getColumnIndex("image"));
    		if (file_img.trim().length() == 0)
    		{
    			((ImageView)view).setImageResource(R.drawable.icon2);
    			return true;
    		}
    		else if(file_img.contains("."))
    		{
    			return true;
    		}
    		int id = getResources().getIdentifier(file_img, "drawable", getPackageName());
    		if (id != 0)
    		{
    			((ImageView)view).setImageResource(id);
    			return true;
    		}
    		else
    			return false;
    	  }
    	  // For the name view only the typeface is set, and only outside English. Returning false
    	  // lets the adapter still write the name text into the view.
    	  if (view.getId() == R.id.name) {
    		  if(!language_value.contains("E")){
			  ((TextView) view).setTypeface(tf);}
			  return false;
			  }
		  else
    	    return false;
    	}
      });
    
   
    search_field.addTextChangedListener(new TextWatcher(){
    	public void afterTextChanged(Editable s) {		
     	    
  		} 
     	public void beforeTextChanged(CharSequence s, int start, 
     	  int count, int after){
     	} 
     	// Each text change runs a new search and builds a new adapter with the same column mapping
     	// and image and font rules as the full list. A change to one binder must be made in both.
     	// The cursor of the adapter being replaced is closed first.
     	public void onTextChanged(CharSequence s, int start, 
     	  int before, int count){
     		
         	
    		final Cursor search;
     		String name = "";
     		// Reads the field again instead of using s; after a change both hold the same text,
     		// and an empty field is passed to the search as an empty name.
     		EditText search_field = (EditText) findViewById(R.id.editText1);
        	name = search_field.getText().toString();
       	    search = helper.Tafrihi_Search(name, language_value);
           
            String[] from = new String[] {"name", "image","second_id"};
            int[] to = new int[] { R.id.name, R.id.logo, R.id.s_id };
            
            
            // On the first keystroke this closes AllTafrihi; on later ones it closes the previous
            // search cursor.
            adapter.getCursor().close();
            if(language_value.contains("E"))
            	adapter = new SimpleCursorAdapter(tafrihi.this, R.layout.main_row_en, search, from, to);
            else
            adapter = new SimpleCursorAdapter(tafrihi.this, R.layout.main_row, search, from, to);
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
        	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        	  if (view.getId() == R.id.logo) {
        		// Reads from search, which is this adapter's cursor, so the image rules apply to
        		// the filtered rows.
        		String file_img = search.getString(search.getColumnIndex("image"));
        		if (file_img.trim().length() == 0)
        		{
        			((ImageView)view).setImageResource(R.drawable.icon2);
        			return true;
        		}
        		else if(file_img.contains("."))
        		{
        			return true;
        		}
        		int id = getResources().getIdentifier(file_img, "drawable", getPackageName());
        		if (id != 0)
        		{
        			((ImageView)view).setImageResource(id);
        			return true;
        		}
        		else
        			return false;
        	  }
        	  if (view.getId() == R.id.name) {
        		  if(!language_value.contains("E")){
    			  ((TextView) view).setTypeface(tf);}
    			  return false;
    			  }
    		  else
        	    return false;
        	}
          });
    		
            // Attaches the new adapter to the list on every change, so the list shows only the
            // rows the current text matches.
            myList = (ListView) findViewById(android.R.id.list);
            myList.setAdapter(adapter);
      		
        }
    	});
    
    
    // Attached after the search listener is set up; until the first keystroke the list shows every
    // row for the language.
    myList = (ListView) findViewById(android.R.id.list);
    myList.setAdapter(adapter);
   
    myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	  @Override
    	  public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    		// Reads the name and id from the tapped row's own views rather than from a cursor, so
    		// the handler works with whichever adapter is current. The s_id text must parse as an
    		// int, or parseInt throws.
    		name = (String) ((TextView) view.findViewById(R.id.name)).getText();
    		s_id = Integer.parseInt(((TextView) view.findViewById(R.id.s_id)).getText().toString());
    		Intent intent = new Intent(tafrihi.this, tafrihiPage.class);
    	    intent.putExtra("s_id", s_id);
    		startActivity(intent);
    	    }
    	  });
    }
    
    @Override
	protected void onStart() {
	    super.onStart();
	    
	    // Paired with activityStop in onStop, so analytics records when this screen becomes
	    // visible and when it stops.
	    EasyTracker.getInstance(this).activityStart(this);
	    
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	    
	}
    
	 /**
	  * Runs the server refresh off the main thread. onPreExecute shows the progress bar,
	  * doInBackground rewrites the table, and onPostExecute hides the bar and rebuilds the screen
	  * from the new rows.
	  */
	 private class Update extends AsyncTask<Void, Void, Void> {
		
		@Override
	    protected Void doInBackground(Void... params) {
	    	
	        BufferedReader reader=null;
	        // Codes for server rows start at 15, above the built-in codes 1 to 11, and rise by one
	        // per place.
	        int c_code = 15;
	        String line = "";
	    	
	        
	    	try {
	            // Defined URL  where to send data
	            URL url = new URL("http://places.example/app_php/updatePlaces.php");
	            
	            // Send POST data request
	            
	            String data = URLEncoder.encode("subject", "UTF-8") + "="+ URLEncoder.encode(String.valueOf("tafrihi"), "UTF-8");
	            // Enabling output makes the request a POST whose body is the form-encoded pair
	            // subject=tafrihi.
	            URLConnection conn = url.openConnection();
	            conn.setDoOutput(true);
	            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	            wr.write(data);
	            // The body must be flushed before getInputStream, because reading the response
	            // sends the request.
	            wr.flush();
	            // Get the server response 
            	
            	reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                line = null;
                while ((line = reader.readLine()) != null)
                {
                	sb.append(line + "\n");
                }
                String result = sb.toString();
            	// When the response contains the fixed marker sequence, nothing in the table
            	// changes and the method returns.
            	if (!result.contains("<>?!()"))
            	{
            		

            		helper = new databaseHelper(tafrihi.this);
            		// Wipes every row, then reinserts the built-in rows for the current language
            		// before the server rows, so codes 1 to 11 are always present after a refresh.
            		helper.deleteAllTafrihi();
            		
            		if(language_value.contains("E"))
            			putTafrihi_en();
            		else if(language_value.contains("A"))
            			putTafrihi_a();
            		else
            			putTafrihi();

            		
            		// A response that isn't JSON or has no "places" array throws here. By then the
            		// table holds only the built-in rows, and control passes to the catch block.
            		JSONObject object = new JSONObject(result);
    	            JSONArray places = object.getJSONArray("places");
    	            for(int i=0;i<places.length();i++){
    	                JSONObject c = places.getJSONObject(i);

    	                String name = c.getString("name");
    	                String address = c.getString("address");
    	                
    	                // Server rows get icon2, null for both numeric strings, raw id 0 and the
    	                // tag "F", whatever the current language. For example, the first place
    	                // gets code 15 and the third gets 17.
    	                helper.addTafrihi(name, R.drawable.icon2, null, null, 0, address, c_code, "F");
    	                c_code++;
    	            }
            	}
    		
    		   return null;
            	
	        }
	    	
	    	catch(Exception e) {

	    		
	    	    Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();
	    	    return null;
	    	}
	        
	        finally{
	            // Any exception from closing is ignored, so it can't replace the value already
	            // returned.
	            try{
	            	reader.close();
	            }

	            catch(Exception ex) {}
	        }
	    	
	    }
	    
	    
	    @Override
	    protected void onPostExecute(Void unused) {
	    	
	        try{
	        	// Hides the bar and reruns onCreate with the empty bundle, which rereads the table
	        	// and rebuilds the list and adapters. Any exception during this is ignored.
	        	ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
	        	progress.setVisibility(View.INVISIBLE);
	        	
	        	onCreate(bundle);
	        }
	        
	        catch(Exception e){}
	    }
	    
	    
	    @Override
		protected void onPreExecute(){
			super.onPreExecute();
			
			// Shown before the background work starts, because doInBackground can't touch views.
			ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
			progress.setVisibility(View.VISIBLE);

			
		}
	}
	
	/**
	 * Inserts the 11 default-language rows, with codes 1 to 11, each tagged "F". Each call passes
	 * a name, a drawable id, two numeric strings, a raw resource id, an address, the code and the
	 * language tag. The ski club row has two empty strings, and both paintball rows share one raw
	 * resource.
	 */
	public void putTafrihi(){
    	
		helper.addTafrihi("شهربازی پارک ملت", R.drawable.shahrebazi, "36.32058", "59.534354", 
				R.raw.s_shahrebazi, "آدرس: میدان آزادی، پارک ملت", 1, "F");
		helper.addTafrihi("باغ وحش وکیل آباد", R.drawable.baghevahsh, "36.338342", "59.447086", 
				R.raw.s_zoo, "آدرس: جنوب غربی مشهد، انتهای بلوار وکیل آباد", 2, "F");
		helper.addTafrihi("مجموعه ی ورزشی موجهای آبی", R.drawable.mojabi, "36.375789", "59.519248", 
				R.raw.s_mojabi, "آدرس: قاسم آباد، بلوار اندیشه،نبش اندیشه 83", 3, "F");
		helper.addTafrihi("مجموعه ی ورزشی آستان قدس", R.drawable.astanghods, "36.327469", "59.570146", 
				R.raw.s_astanghods, "آدرس: بلوار فردوسی، تقاطع خیام، جنب سالن شهید بهشتی", 4, "F");
		helper.addTafrihi("مجموعه ی آبی پارک ساحلی آفتاب", R.drawable.saheliaftab, "36.345316", "59.596893", 
				R.raw.s_saheli, "آدرس: انتهای بلوار خیام شمالی، میدان بهارستان، جنب الماس شرق", 5, "F");
		helper.addTafrihi("سرزمین عجایب", R.drawable.ajayeb, "36.346779", "59.596603", 
				R.raw.s_ajayeb, "آدرس: خیابان خیام شمالی", 6, "F");
		helper.addTafrihi("پارک آبی ایرانیان", R.drawable.parkabi_iranian, "36.353959", "59.527434", 
				R.raw.s_iranian, "آدرس: قاسم آباد، بلوار حجاب نبش حجاب ۸", 7, "F");
		helper.addTafrihi("مجتمع فرهنگی تفریحی کوهسار", R.drawable.koohsar, "36.30145", "59.496996", 
				R.raw.s_koohsar, "آدرس: بلوار وکیل آباد، انتهای بلوار هاشمیه", 8, "F");
		helper.addTafrihi("باشگاه اسکی شیرباد", R.drawable.shirbad, "", "", 
				R.raw.s_shirbad, "آدرس: جاده مشهد - چناران، ارتفاعات رشته كوه بينالود، جبهه شمالي، انتهاي دره دولت آباد", 9, "F");
		helper.addTafrihi("پیست پینت بال، باشگاه جام جم", R.drawable.paintball_jamejam, "36.349413", "59.440273", 
				R.raw.s_paintball, "آدرس: ابتدای جاده شاندیز", 10, "F");
		helper.addTafrihi("باشگاه پینت بال سرپوشیده آدرنالین", R.drawable.adernalin, "36.260316", "59.592011", 
				R.raw.s_paintball, "آدرس: انتهای خیابان امام رضا، پایانه ی مسافربری، شهر بازی سرزمین بازی ها.", 11, "F");
    	
    	}
    /**
     * English rows with the same codes, drawables, numbers and raw ids as the default rows, tagged
     * "E", so a code names the same place in every language.
     */
    public void putTafrihi_en(){
    	
		helper.addTafrihi("Mellat Amusement Park", R.drawable.shahrebazi, "36.32058", "59.534354", 
				R.raw.s_shahrebazi, "Address: Azadi Square, Park Mellat", 1, "E");
		helper.addTafrihi("Vakil Abad Zoo", R.drawable.baghevahsh, "36.338342", "59.447086", 
				R.raw.s_zoo, "Address: Southwest Mashhad, Vakil Abad Blvd", 2, "E");
		helper.addTafrihi("Mojhaye Abi Pool", R.drawable.mojabi, "36.375789", "59.519248", 
				R.raw.s_mojabi, "Address: Qasim Abad Andishe Boulevard, Corner of Andishe 83", 3, "E");
		helper.addTafrihi("Astan Ghods Sports", R.drawable.astanghods, "36.327469", "59.570146", 
				R.raw.s_astanghods, "Address: Ferdowsi Blvd, Khayyam Intersection, next to the Hall of Shahid Beheshti", 4, "E");
		helper.addTafrihi("Saheli-e-Aftab Pool", R.drawable.saheliaftab, "36.345316", "59.596893", 
				R.raw.s_saheli, "Address: North Khayyam Blvd, Baharestan Square, next to the Almas-e-Shargh", 5, "E");
		helper.addTafrihi("Sarzamin-e-Ajayeb", R.drawable.ajayeb, "36.346779", "59.596603", 
				R.raw.s_ajayeb, "Address: North Khayyam Blvd", 6, "E");
		helper.addTafrihi("Iranian Pool", R.drawable.parkabi_iranian, "36.353959", "59.527434", 
				R.raw.s_iranian, "Address: Qasim Abad Boulevard, Hijab Blvd, Corner of Hijab 8", 7, "E");
		helper.addTafrihi("Koohsar Complex", R.drawable.koohsar, "36.30145", "59.496996", 
				R.raw.s_koohsar, "Address: Vakil Abad Blvd, Hashemie", 8, "E");
		helper.addTafrihi("Shirbad Ski Club", R.drawable.shirbad, "", "", 
				R.raw.s_shirbad, "Address: Mashhad-Chenaran Road, Binalud Highlands, end of the Dolat Abad Valley", 9, "E");
		helper.addTafrihi("Jam-e-Jam Paintball Track", R.drawable.paintball_jamejam, "36.349413", "59.440273", 
				R.raw.s_paintball, "Address: Shandiz Road", 10, "E");
		helper.addTafrihi("Adernalin Paintball Club", R.drawable.adernalin, "36.260316", "59.592011", 
				R.raw.s_paintball, "Address: At the end of the Imam Reza Avenue, passengers terminal, Sarzamin-e-Bazeeha Amusement.", 11, "E");
    	
    	}
    
/**
 * Arabic rows with the same codes and resources, tagged "A". Their names and addresses are written
 * as Unicode escapes.
 */
public void putTafrihi_a(){
    	
		helper.addTafrihi("\u0628\u0627\u0631\u06a9 \u0645\u0644\u062a \u062a\u0633\u0644\u064a\u0629", R.drawable.shahrebazi, "36.32058", "59.534354", 
				R.raw.s_shahrebazi, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0633\u0627\u062d\u0629 \u0622\u0632\u0627\u062f\u064a\u060c \u0628\u0627\u0631\u06a9 \u0645\u0644\u062a", 1, "A");
		helper.addTafrihi("\u062d\u062f\u064a\u0642\u0629 \u0627\u0644\u062d\u064a\u0648\u0627\u0646\u0627\u062a \u0648\u06a9\u06cc\u0644 \u0622\u0628\u0627\u062f", R.drawable.baghevahsh, "36.338342", "59.447086", 
				R.raw.s_zoo, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u062c\u0646\u0648\u0628 \u063a\u0631\u0628 \u0645\u0634\u0647\u062f\u060c \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f \u0627\u0644\u062c\u0627\u062f\u0629", 2, "A");
		helper.addTafrihi("\u0645\u0631\u064a\u0627\u0636\u0629 \u0645\u0648\u062c\u0647\u0627\u06cc \u0622\u0628\u06cc", R.drawable.mojabi, "36.375789", "59.519248", 
				R.raw.s_mojabi, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0646\u062f\u06cc\u0634\u0647\u060c \u0627\u0644\u0627\u0646\u062f\u06cc\u0634\u0647 83", 3, "A");
		helper.addTafrihi("\u0645\u0631\u064a\u0627\u0636\u0629 \u0622\u0633\u062a\u0627\u0646 \u0642\u062f\u0633", R.drawable.astanghods, "36.327469", "59.570146", 
				R.raw.s_astanghods, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u0641\u0631\u062f\u0648\u0633\u064a\u060c \u062a\u0642\u0627\u0637\u0639 \u0627\u0644\u062e\u064a\u0627\u0645\u060c \u0628\u062c\u0627\u0646\u0628 \u0642\u0627\u0639\u0629 \u0627\u0644\u0634\u0647\u064a\u062f \u0628\u0647\u0634\u062a\u064a", 4, "A");
		helper.addTafrihi("\u0628\u0627\u0631\u06a9 \u0633\u0627\u062d\u0644\u06cc \u0622\u0641\u062a\u0627\u0628", R.drawable.saheliaftab, "36.345316", "59.596893", 
				R.raw.s_saheli, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u062e\u064a\u0627\u0645 \u0627\u0644\u0634\u0645\u0627\u0644\u064a\u0629\u060c \u0633\u0627\u062d\u0629 \u0627\u0644\u0628\u0647\u0627\u0631\u0633\u062a\u0627\u0646\u060c \u0628\u062c\u0627\u0646\u0628 \u0627\u0644\u0627\u0644\u0645\u0627\u0633 \u0627\u0644\u0634\u0631\u0642", 5, "A");
		helper.addTafrihi("\u0633\u0631\u0632\u0645\u06cc\u0646 \u0639\u062c\u0627\u06cc\u0628", R.drawable.ajayeb, "36.346779", "59.596603", 
				R.raw.s_ajayeb, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062e\u06cc\u0627\u0645 \u0627\u0644\u0634\u0645\u0627\u0644\u06cc\u0629", 6, "A");
		helper.addTafrihi("\u0628\u0627\u0631\u06a9 \u0627\u0644\u0645\u064a\u0627\u0647 \u0627\u06cc\u0631\u0627\u0646\u06cc\u0627\u0646", R.drawable.parkabi_iranian, "36.353959", "59.527434", 
				R.raw.s_iranian, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0642\u0627\u0633\u0645 \u0622\u0628\u0627\u062f\u060c \u0634\u0627\u0631\u0639 \u0627\u0644\u062d\u062c\u0627\u0628\u060c \u0628\u062c\u0627\u0646\u0628 \u0627\u0644\u062d\u062c\u0627\u0628 \u06f8", 7, "A");
		helper.addTafrihi("\u0645\u0645\u062c\u0645\u0639 \u06a9\u0648\u0647\u0633\u0631", R.drawable.koohsar, "36.30145", "59.496996", 
				R.raw.s_koohsar, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0641\u0627\u0643\u064a\u0644 \u0623\u0628\u0627\u062f\u060c \u0647\u0627\u0634\u0645\u06cc\u0647", 8, "A");
		helper.addTafrihi("\u0646\u0627\u062f\u064a \u0627\u0644\u062a\u0632\u0644\u062c \u0634\u06cc\u0631\u0628\u0627\u062f", R.drawable.shirbad, "", "", 
				R.raw.s_shirbad, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0645\u0634\u0647\u062f-\u062c\u0646\u0627\u0631\u0627\u0646\u060c \u0627\u0631\u062a\u0641\u0627\u0639\u0627\u062a \u0627\u0644\u0628\u06cc\u0646\u0627\u0644\u0648\u062f\u060c \u0646\u0647\u0627\u064a\u0629 \u0648\u0627\u062f\u064a \u0627\u0644\u062f\u0648\u0644\u062a \u0623\u0628\u0627\u062f", 9, "A");
		helper.addTafrihi("\u0645\u0639\u062c\u0648\u0646 \u0627\u0644\u0623\u0644\u0648\u0627\u0646 \u062c\u0627\u0645 \u062c\u0645", R.drawable.paintball_jamejam, "36.349413", "59.440273", 
				R.raw.s_paintball, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0627\u0644\u062c\u0627\u062f\u0629 \u0627\u0644\u0634\u0627\u0646\u062f\u06cc\u0632", 10, "A");
		helper.addTafrihi("\u0645\u0639\u062c\u0648\u0646 \u0627\u0644\u0623\u0644\u0648\u0627\u0646 \u0622\u062f\u0631\u0646\u0627\u0644\u06cc\u0646", R.drawable.adernalin, "36.260316", "59.592011", 
				R.raw.s_paintball, "\u0627\u0644\u0639\u0646\u0648\u0627\u0646: \u0634\u0627\u0631\u0639 \u0627\u0644\u0627\u0645\u0627\u0645 \u0631\u0636\u0627\u060c \u0645\u062d\u0637\u0629 \u0627\u0644\u0631\u0643\u0627\u0628\u060c \u062a\u0633\u0644\u064a\u0629 \u0627\u0644\u0633\u0631\u0632\u0645\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0647\u0627.", 11, "A");
    	
    	}
	         
}

/*
 * Shows the hotel list from the local database, with a name search, links to advanced search and
 * an add-hotel screen, and a tap-through to a hotel page. onCreate reads the language preference,
 * picks English or default layouts, queries databaseHelper for all hotels and binds them through a
 * SimpleCursorAdapter whose ViewBinder draws logos and star strings. Each keystroke in the search
 * field swaps in a new adapter over a search cursor and closes the previous cursor. The inner
 * Update task posts to a server, replaces the hotel table with the returned places and then calls
 * onCreate again to rebuild the list, so the helper and adapter fields carry over between
 * rebuilds.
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
import android.widget.AbsListView;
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

public class hotels extends ListActivity{
	private static final String TAG = hotels.class.getSimpleName();
	/**
	 * Current list adapter. It is replaced on every search keystroke, and its cursor is the one
	 * closed on the next replacement and in onDestroy.
	 */
	SimpleCursorAdapter adapter;
	ListView myList;
	private databaseHelper helper;
	final Context context = this;
	String language_value;
	Boolean login_pref;
	SharedPreferences prefs;
	Typeface tf,tf2;
	String address_str="";
	String site_str="";
	String reserve_str="";
	String phone_str="";
	String lat_str="";
	String lon_str="";
	TelephonyManager manager;
	String name_key="name_key";
	String address_key="address_key";
	String star_key="star_key";
	String website_key="website_key";
	String tel_key="tel_key";
	String name;
	int id_str;
	int grp_id;
	int s_id;
	int second_id;
	Bundle bundle=new Bundle();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs =  PreferenceManager.getDefaultSharedPreferences(context);
		login_pref=prefs.getBoolean("login", false);
		// Defaults to "F". The checks below use contains, so any value with an "E" selects the
		// English layouts and rows, while "A" changes only the search hint.
		language_value=prefs.getString("language", "F");
		if (language_value.contains("E"))
			setContentView(R.layout.main_list_en);
		else
			setContentView(R.layout.main_list);
		tf=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2=Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
		TextView title=(TextView)findViewById(R.id.title);
		title.setTypeface(tf);
		EditText search_field=(EditText)findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		final ImageView adv_search=(ImageView)findViewById(R.id.adv_search);
		ImageView background=(ImageView)findViewById(R.id.imageView1);
		background.setBackgroundResource(R.drawable.cover2);
		if (language_value.contains("E"))
			search_field.setHint(Farsi.Convert("search by name ..."));
		else if(language_value.contains("A"))
			search_field.setHint(Farsi.Convert("البحث بالاسم ..."));
		else
			search_field.setHint(Farsi.Convert("جست و جوی نام ..."));
		adv_search.setVisibility(ImageView.VISIBLE);
		adv_search.setOnClickListener(new ImageView.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(hotels.this,advance_search.class);
				startActivity(intent);
			}
		});
		ImageView add=(ImageView)findViewById(R.id.add);
		add.setOnClickListener(new ImageView.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(hotels.this,add_hotel.class);
				intent.putExtra("subject", "hotel");
				startActivity(intent);
			}
		});
		// Both are null on a first launch. They are set when onCreate runs again from
		// Update.onPostExecute, so the previous cursor and database helper are closed before new
		// ones replace them.
		if(adapter!=null) adapter.getCursor().close();
		if(helper!=null) helper.close();
		helper = new databaseHelper(hotels.this);
		Cursor Hotels_cnt=helper.Hotels_cnt(language_value);
		if(Hotels_cnt!=null){
			Hotels_cnt.moveToFirst();
			Hotels_cnt.getInt(0);
		}
		Hotels_cnt.close();
		final Cursor AllHotels =helper.getHotels(language_value);
		// The second_id column is bound into the hidden s_id view, which the item click handler
		// later parses to open the hotel page.
		String[] fromcolumn={"name","star","image","second_id"};
		int[] tocolumn={R.id.name,R.id.star,R.id.logo,R.id.s_id};
		if (language_value.contains("E"))
			adapter=new SimpleCursorAdapter(hotels.this,R.layout.hotel_row_en,AllHotels,fromcolumn,tocolumn);
		else
			adapter=new SimpleCursorAdapter(hotels.this,R.layout.hotel_row,AllHotels,fromcolumn,tocolumn);
		// Returning true means the view is fully bound here, and returning false hands the view
		// back to SimpleCursorAdapter's own binding. The binder reads AllHotels directly, which is
		// the adapter's cursor and so sits on the row being bound.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				if(view.getId()==R.id.logo){
					boolean bound=true;
					String avatar=AllHotels.getString(AllHotels.getColumnIndex("image"));
					// Blank image or a value with a dot gets the stock icon, and a value without a
					// dot is looked up as a drawable name.
					if(avatar.trim().length()==0){
						((ImageView)view).setImageResource(R.drawable.hotel_icon);
						bound=true;
					}else if(!avatar.contains(".")){
						int imageResource = getResources()
				                .getIdentifier(avatar, "drawable", getPackageName());
						// getIdentifier returns 0 when no drawable has that name. The binder then
						// returns false, so the adapter's default image binding handles the value.
						if(imageResource!=0){
							((ImageView)view).setImageResource(imageResource);
							bound=true;
						}else{bound=false;}
					}else{
						((ImageView)view).setImageResource(R.drawable.hotel_icon);
						bound=true;
					}
					return bound;
				}else{
				   // The name text is not set here. The branch falls through to return false so
				   // the adapter fills in the text, and only the bold font is applied for
				   // non-English layouts.
				   if(view.getId()==R.id.name){
					   if (!language_value.contains("E"))
						   ((TextView) view).setTypeface(tf);
				   }
				   if(view.getId()==R.id.star){
					   int star_cnt=AllHotels.getInt(AllHotels.getColumnIndex("star"));
					   String star_str="";
					   // Prepends one asterisk per star, so a star value of 3 gives "***", and 0
					   // or a negative value leaves the text empty.
					   for(int i=0;i<star_cnt;i++){
						   star_str="*"+star_str;
					   }
					   ((TextView) view).setText(star_str);
					   return true;
				   }
				   return false;}
			}
		});
		search_field.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText search_field=(EditText)findViewById(R.id.editText1);
				String name=search_field.getText().toString();
				// Runs on every change. It queries Hotels_Search with the full field text, then
				// builds a replacement adapter with the same column mapping and a binder matching
				// the one above, but reading the search cursor.
				final Cursor search =helper.Hotels_Search(name, language_value);
				String[] fromcolumn={"name","star","image","second_id"};
				int[] tocolumn={R.id.name,R.id.star,R.id.logo,R.id.s_id};
				// The old cursor is closed before the adapter is replaced, so only the newest
				// search cursor stays open. onDestroy closes whichever cursor is current.
				adapter.getCursor().close();
				if (language_value.contains("E"))
					adapter=new SimpleCursorAdapter(hotels.this,R.layout.hotel_row_en,search,fromcolumn,tocolumn);
				else
					adapter=new SimpleCursorAdapter(hotels.this,R.layout.hotel_row,search,fromcolumn,tocolumn);
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
					@Override
					public boolean setViewValue(View view, Cursor cursor,
							int columnIndex) {
						if(view.getId()==R.id.logo){
							boolean bound=true;
							String avatar=search.getString(search.getColumnIndex("image"));
							if(avatar.trim().length()==0){
								((ImageView)view).setImageResource(R.drawable.hotel_icon);
								bound=true;
							}else if(!avatar.contains(".")){
								int imageResource = getResources()
						                .getIdentifier(avatar, "drawable", getPackageName());
								if(imageResource!=0){
									((ImageView)view).setImageResource(imageResource);
									bound=true;
								}else{bound=false;}
							}else{
								((ImageView)view).setImageResource(R.drawable.hotel_icon);
								bound=true;
							}
							return bound;
						}else{
						   if(view.getId()==R.id.name){
							   if (!language_value.contains("E"))
								   ((TextView) view).setTypeface(tf);
						   }
						   if(view.getId()==R.id.star){
							   int star_cnt=search.getInt(search.getColumnIndex("star"));
							   String star_str="";
							   for(int i=0;i<star_cnt;i++){
								   star_str="*"+star_str;
							   }
							   ((TextView) view).setText(star_str);
							   return true;
						   }
						   return false;}
					}
				});
				// Only the adapter is swapped. The scroll and item click listeners set on the list
				// in onCreate stay attached.
				myList=(ListView)findViewById(android.R.id.list);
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
		myList=(ListView)findViewById(android.R.id.list);
		myList.setAdapter(adapter);
        myList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the scroll state changes with the last row showing and its bottom edge
                // inside the list, the advanced search icon is hidden. Only onCreate makes it
                // visible again.
                if (myList.getLastVisiblePosition() == myList.getAdapter().getCount() -1 &&
                        myList.getChildAt(myList.getChildCount() - 1).getBottom() <= myList.getHeight()){
                	adv_search.setVisibility(ImageView.INVISIBLE);
                }
            }
            @Override
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    		}
        });
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long l) {
				// Reads the name and the hidden s_id text from the tapped row view. parseInt
				// relies on that view holding the numeric second_id bound by the adapter.
				name=(String)((TextView)v.findViewById(R.id.name)).getText();
				s_id=Integer.parseInt(((TextView)v.findViewById(R.id.s_id)).getText().toString());
				Intent intent = new Intent(hotels.this,hotelPage.class);
				intent.putExtra("s_id",s_id);
				startActivity(intent);	
			}
		});
	}
	@Override
	protected void onStart() { 
	    super.onStart(); 
	    // The EasyTracker start and stop calls are paired with onStart and onStop for analytics.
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
		// Closes the cursor of the adapter in use at this point, which after a search is the
		// latest search cursor.
		adapter.getCursor().close();
		helper.close();
	}
	/**
	 * Background refresh of the hotel table. doInBackground runs off the UI thread, while
	 * onPreExecute and onPostExecute run on the UI thread to show and hide the loading bar.
	 */
	private class Update  extends AsyncTask<Void, Void, Void> {
		    @Override
		    protected Void doInBackground(Void... params) {
		        BufferedReader reader = null;
				String result;
				// Starting value for second_id of the inserted rows. Each inserted place takes the
				// next number, so three places get 132, 133 and 134.
				int second_id=132;
			 try {
					// The request body is the form-encoded pair subject=hotel, sent as a POST
					// because setDoOutput is enabled.
					String data = URLEncoder.encode("subject", "UTF-8") 
							+ "=" + URLEncoder.encode(String.valueOf("hotel"), "UTF-8");
					URL url = new URL("http://guide-app.example/app_php/updatePlaces.php");
					URLConnection conn = url.openConnection();
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(data);
					wr.flush();
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null)
						sb.append(line + "\n");
					result = sb.toString();
					// A response containing this marker is skipped entirely and the stored hotels
					// stay as they are. Otherwise the body must be a JSON object with a places
					// array, and a parse failure lands in the catch below.
					if(!result.contains("<>?!()")){
						JSONObject json = new JSONObject(result);
						JSONArray places = json.getJSONArray("places");
						helper = new databaseHelper(hotels.this);
						// All existing hotels are deleted before the insert loop, so the table
						// ends up holding only the server's places.
						helper.deleteAllHotels();
		
						for (int i = 0; i < places.length(); i++) {
							JSONObject c =places.getJSONObject(i);
							String name = c.getString("name");
							String address = c.getString("address");
							String hotel_star = c.getString("hotel_star");
							String website = c.getString("website");
							String tel = c.getString("tel");

							// Each place is stored with the stock hotel icon, its address after a
							// fixed label and a space, its phone prefixed with tel:, and language
							// F.
							helper.addHotel(name,hotel_star,R.drawable.hotel_icon,"آدرس: "+address,website,null,"tel:"+tel,null,null,0,second_id,0,"F");
							second_id++;
							}
					}
				} catch (Exception ex) {
				// doInBackground runs off the main thread, so the toast is posted through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!", Toast.LENGTH_LONG).show();
					}
				});
				} finally {
		            try {
		                // reader is still null if the connection failed before the response was
		                // read. The empty catch absorbs that case as well as any close errors.
		                reader.close();
		            } catch (Exception ex) {
		            }
		        }
				return null;
		    }

		    @Override
		    protected void onPostExecute(Void result) {
		    	try {
		    		ProgressBar progress=(ProgressBar)findViewById(R.id.loading);
			    	progress.setVisibility(ProgressBar.INVISIBLE);
					// Calls onCreate again with an empty bundle to rebuild the layout and list
					// from the refreshed table. Any exception here is swallowed.
					onCreate(bundle);
		    	} catch (Exception ex) {}
		    }
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        ProgressBar progress=(ProgressBar)findViewById(R.id.loading);
		        progress.setVisibility(ProgressBar.VISIBLE);
		    }
	}

}

/*
 * Shows a searchable list of food places from the local database, choosing English or default
 * layouts from the "language" preference. onCreate binds a cursor of places to a
 * SimpleCursorAdapter, whose binder resolves each logo from a drawable name. Every keystroke in
 * the search box replaces that adapter with one built on a fresh search cursor. Tapping a row
 * opens foodPage with that row's second_id, and the add icon opens add_food. A nested AsyncTask
 * can replace all food rows from a server reply inside one database transaction, then rebuilds the
 * screen by calling onCreate again.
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

public class food extends ListActivity {
	
	/**
	 * Set from the tapped row's visible name text on each item click.
	 */
	String name;
	
	private databaseHelper helper;
	ListView myList;
	/**
	 * s_id holds the id parsed from the tapped row's R.id.s_id view and is passed on to foodPage.
	 */
	int s_id,second_id,grp_id;

	Typeface tf,tf2;
	
	final Context context = this;
	
    SimpleCursorAdapter adapter;
    /**
     * Empty bundle handed to onCreate when Update finishes, so the rebuild runs as if there were
     * no saved state.
     */
    Bundle bundle=new Bundle();
    /**
     * These start as empty strings rather than null; phone_str is the value check() opens.
     */
    String address_str="",phone_str="",lat_str="",lon_str="";
    
	SharedPreferences prefs;
	String language_value;
	Boolean login_pref;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	login_pref=prefs.getBoolean("login", false);
    	// Defaults to "F" when unset. Every branch below tests with contains, so an "E" anywhere
    	// in the value selects English layouts, "A" selects the Arabic hint, and anything else
    	// gets the Farsi defaults.
    	language_value=prefs.getString("language", "F");
    	
    	if(language_value.contains("E"))
        	setContentView(R.layout.main_list_en);
        else
        	setContentView(R.layout.main_list);

		// Bold face for the title and, outside English, for row names; the regular face is for the
		// search box.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		tf2= Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");

		final TextView title=(TextView)findViewById(R.id.title);
		title.setTypeface(tf);
		
		ImageView bg = (ImageView) findViewById(R.id.imageView1);
        bg.setBackgroundResource(R.drawable.cover6);
		
        final EditText search_field = (EditText) findViewById(R.id.editText1);
        search_field.setTypeface(tf2);
        
        final ImageView adv_search=(ImageView) findViewById(R.id.adv_search);
        
        // Only the hint text is localised here; the search itself always passes language_value to
        // the query.
        if(language_value.contains("E"))
        	search_field.setHint("name or address ...");
        else if(language_value.contains("A"))
        search_field.setHint(Farsi.Convert("الاسم أو العنوان ..."));
        else
        	search_field.setHint(Farsi.Convert("نام یا آدرس ..."));
            
        
        ImageView add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(food.this, add_food.class);
				intent.putExtra("subject", "food");
                startActivity(intent);
			}
		});
        
        
        helper = new databaseHelper(this);
        
        // cnt stays 0 when the helper returns no cursor; otherwise it takes the first column of
        // the first row.
        int cnt=0;
    	Cursor Food_Cnt = helper.Food_cnt(language_value);
		if (Food_Cnt != null) {
			Food_Cnt.moveToFirst();
			cnt = Food_Cnt.getInt(0);
		}
		Food_Cnt.close();
        
        // AllFoods stays open as the adapter's cursor until the first search closes it through
        // adapter.getCursor().
        final Cursor AllFoods = helper.getFood(language_value);
        // Column names pair with view ids by position: name to R.id.name, image to R.id.logo, and
        // second_id to R.id.s_id, which the click handler parses.
        String[] from = new String[] { "name", "image","second_id" };		
        int[] to = new int[] { R.id.name, R.id.logo ,R.id.s_id};
        
        
        if(language_value.contains("E"))
        adapter = new SimpleCursorAdapter(
        		this, R.layout.main_row_en, AllFoods, from, to);
        else
        	adapter = new SimpleCursorAdapter(
            		this, R.layout.main_row, AllFoods, from, to);
        	
        
        		
        // Returning true tells SimpleCursorAdapter the view is fully bound; returning false lets
        // it apply its own default binding for that column.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() { @Override 
        public boolean setViewValue(View view, Cursor arg1, int column) 
        { 

        if(view.getId() == R.id.logo) 
        { 
        	// Reads through the captured AllFoods cursor, which the adapter has already moved to
        	// the row being bound, so it gives the same row as arg1.
        	String avatar=AllFoods.getString(AllFoods.getColumnIndex("image"));
        	
        	// A blank value gives the restaurant drawable. A value without a dot is looked up as a
        	// drawable name, so "cafe" maps to R.drawable.cafe if that exists. Any value
        	// containing a dot also falls back to the restaurant drawable.
        	if(avatar.trim().length()==0)
        	{
        		ImageView imm=(ImageView) view;
        		imm.setImageResource(R.drawable.restaurant);
        	}
        	else if (!avatar.contains(".")) {
            	int imageResource = getResources().getIdentifier(avatar, "drawable", getPackageName());
            	
            	// getIdentifier returns 0 when no drawable has that name; returning false then
            	// hands the raw string to the adapter's default image binding.
            	if(imageResource!=0)
            	{
            		ImageView imm=(ImageView) view;
                    imm.setImageResource(imageResource);
            	}
            	else
            		return false;
            }
        	else
        		((ImageView) view).setImageResource(R.drawable.restaurant);
        	
        	return true; 
        } 
        else if(view.getId() == R.id.name){
        	
        	// The typeface is changed, but false is still returned so the adapter sets the name
        	// text itself.
        	if(!language_value.contains("E")){
        		TextView txt=(TextView) view;
                txt.setTypeface(tf);
        	}
        	
        	return false; 
        	
        }
        else
        	return false; 
        } }); 
        

        
        search_field.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            // Runs on every edit, so each keystroke issues a fresh Food_Search query over the
            // whole current text and rebuilds the adapter.
            public void onTextChanged(CharSequence s, int start, int before, int count){
            	final EditText search_field = (EditText) findViewById(R.id.editText1);
            	String name=search_field.getText().toString();
            	
            	final Cursor search=helper.Food_Search(name,language_value);

                String[] from = new String[] { "name", "image","second_id" };		
                int[] to = new int[] { R.id.name, R.id.logo ,R.id.s_id};
                
                // The previous cursor is closed before the adapter is replaced. The new adapter
                // owns search until the next keystroke closes it the same way.
                adapter.getCursor().close();
                if(language_value.contains("E"))
            	adapter = new SimpleCursorAdapter(
            			food.this, R.layout.main_row_en, search, from, to);
                else
                	adapter = new SimpleCursorAdapter(
                			food.this, R.layout.main_row, search, from, to);
            	
                // Same binding rules as the initial adapter, but reading from the search cursor.
                adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() { 
                	@Override 
                	public boolean setViewValue(View view, Cursor arg1, int column) 
                	{ 
                		if(view.getId() == R.id.logo) 
                		{ 
                			String avatar=search.getString(search.getColumnIndex("image"));
                			
                			if(avatar.trim().length()==0)
                        	{
                        		ImageView imm=(ImageView) view;
                        		imm.setImageResource(R.drawable.restaurant);
                        	}
                			else if (!avatar.contains(".")) {
                				
                				int imageResource = getResources().getIdentifier(avatar, "drawable", getPackageName());
                				
                				if(imageResource!=0)
                            	{
                					ImageView imm=(ImageView) view;
                					imm.setImageResource(imageResource);
                            	}
                				else
	                        		return false;
                            }
                			else
                				((ImageView) view).setImageResource(R.drawable.restaurant);
                			
                			return true; 
                		} 
                		else if(view.getId() == R.id.name){
                			
                			if(!language_value.contains("E")){
                				TextView txt=(TextView) view;
                				txt.setTypeface(tf);
                			}
                			
                			return false; 
                			
                		}
                		else
                			return false; 
                	} 
                });
                
                // Attaching the new adapter is what shows the results; otherwise the list would
                // stay on the old adapter, whose cursor was just closed.
                myList = (ListView) findViewById(android.R.id.list);
        		myList.setAdapter(adapter);
                
            }         
        }); 
        
        
        
        
        
        // The list first shows every food row from AllFoods; later searches swap the adapter.
        myList = (ListView) findViewById(android.R.id.list);
        myList.setAdapter(adapter);
        
        
        // The check runs only when the scroll state changes, since onScroll does nothing.
        myList.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {


                    // hide the advanced search icon once the last item is fully visible
                    if(myList.getLastVisiblePosition() == myList.getAdapter().getCount() -1 &&
                       myList.getChildAt(myList.getChildCount() -1).getBottom() <= myList.getHeight())
                    {
                    	adv_search.setVisibility(View.INVISIBLE);
                    	
                    }
                	
            }        

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }     
        });
        
       
        
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
				
				// name comes from the row's displayed text, not from the cursor.
				name = (String) ((TextView) v.findViewById(R.id.name)).getText();
				
				// parseInt throws NumberFormatException if the s_id view's text is not a plain
				// integer, so the second_id column must hold numbers.
				s_id = Integer.parseInt(((TextView) v.findViewById(R.id.s_id))
						.getText().toString());
				
				
				// Only the id travels; foodPage reloads the rest of the place from the database.
				Intent intent = new Intent(food.this, foodPage.class);
                intent.putExtra("s_id", s_id);
                startActivity(intent);

			}

		});
		
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop, so analytics brackets each visible period of this
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

		
	/**
	 * Opens phone_str as a URI after rewriting every occurrence of 0511 or 0512 to 0513. For
	 * example, "tel:05111234" becomes "tel:05131234".
	 */
	public void check(){
		if(phone_str!=null){
			
			phone_str=phone_str.replace("0511", "0513");
			phone_str=phone_str.replace("0512", "0513");
			
			Intent callIntent = new Intent(Intent.ACTION_VIEW);
	        callIntent.setData(Uri.parse(phone_str));
	        startActivity(callIntent);
		}
	}
	
	//update file--------------------------------------------
			private class Update extends AsyncTask<Void, Void, Void> {
			@Override
			protected Void doInBackground(Void... arg0){
				BufferedReader reader = null;
				// Codes handed to addFood start at 260 and rise by one per place, so the first
				// place gets 260 and the third gets 262.
				int c_code=260;

				try {
					
					// Create data variable for sent values to server
					String data =
							URLEncoder.encode("subject", "UTF-8") + "="
							+ URLEncoder.encode(String.valueOf("food"), "UTF-8");
					
				
	
					// Defined URL  where to send data
					URL url = new URL("http://cityguide.example/app_php/updatePlaces.php");

					// Send POST data request

					URLConnection conn = url.openConnection();
					// setDoOutput lets the connection carry the form body "subject=food", which
					// makes the request a POST.
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(
							conn.getOutputStream());
					wr.write(data);
					wr.flush();

					// Get the server response

					reader = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					// Lines are rejoined with newlines so the JSON text parses as received.
					StringBuilder sb = new StringBuilder();
					String line = null;

					// Read Server Response
					while ((line = reader.readLine()) != null) {
						// Append server response in string
						sb.append(line + "\n");
					}

					String text = sb.toString();

					// A reply containing this marker skips the whole update, leaving the stored
					// rows untouched.
					if(!text.contains("<>?!()"))
					{
						// Replaces the activity's helper; the finally block checks the database of
						// this same instance.
						helper = new databaseHelper(food.this);
						// Existing food rows are removed before the new ones are inserted, in one
						// transaction, so a reply that fails part way leaves the old rows in place.
						helper.getWritableDatabase().beginTransaction();
						helper.deleteAllFoods();
						
						// Expects an object with a "places" array. Each entry needs name, address,
						// tel and category, and category must parse as an integer or the whole
						// batch fails.
						JSONObject jObject=new JSONObject(text);
						JSONArray places=jObject.getJSONArray("places"); 
						
						for(int i=0;i<places.length();i++){
							JSONObject c=places.getJSONObject(i);
							
							String name=c.getString("name");
							String address=c.getString("address");
							String tel=c.getString("tel");
							String category=c.getString("category");
							// Each place is stored with the restaurant drawable, the address
							// behind a label, the phone as a "tel:" URI, no coordinates and
							// language "F".
							helper.addFood(name, R.drawable.restaurant, "آدرس: "+address,
									"tel:"+tel, null, null, Integer.valueOf(category),c_code, "F");

							c_code++;
						}
						// Marks the batch for commit; endTransaction in finally commits only after
						// this call and otherwise discards the changes.
						helper.getWritableDatabase().setTransactionSuccessful();
					}
				

				} catch (Exception ex) {
					// Toasts must be shown on the UI thread, so the message is posted there from
					// the background thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!",
									Toast.LENGTH_LONG).show();
						}
					});
				} finally {
					// A skipped reply never began a transaction, so inTransaction stops
					// endTransaction from running without one.
					if (helper.getWritableDatabase().inTransaction())
						helper.getWritableDatabase().endTransaction();
					try {

						// reader is still null if the failure came before the response was read;
						// the resulting exception is swallowed here.
						reader.close();
					}

					catch (Exception ex) {
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				// NOTE: You can call UI Element here.
				try{
					
					ProgressBar loading=(ProgressBar) findViewById(R.id.loading);
					loading.setVisibility(View.INVISIBLE);
					
					// Re-running onCreate rebuilds the layout, adapters and listeners so the list
					// shows the rows just written; any exception here is swallowed.
					onCreate(bundle);
				}
				catch(Exception ex)
				{
					
				}
				
			}
			
			@Override
			protected void onPreExecute() {
				// NOTE: You can call UI Element here.

				super.onPreExecute();
				// The spinner shown here is hidden again in onPostExecute.
				ProgressBar loading=(ProgressBar) findViewById(R.id.loading);
				loading.setVisibility(View.VISIBLE);
				
			}

		}
	

}

/*
 * Shows a searchable list of pilgrimage places kept in the local database, in the language stored
 * in shared preferences, and opens a detail screen for the tapped row. onCreate adds nine built-in
 * rows for that language when its count query returns zero. It then binds a query cursor to the
 * list through a SimpleCursorAdapter and a custom ViewBinder. Each change of the search text
 * replaces both the cursor and the adapter. The adapter and helper fields are shared by the search
 * listener, onDestroy and the Update task, which posts to a server, rebuilds the table and then
 * reruns onCreate to refresh the list.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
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

public class ziaratgah extends ListActivity{

	/**
	 * Lets the anonymous listeners reach the activity as a Context without writing ziaratgah.this.
	 */
	final Context context = this;

	TelephonyManager manager;
	/**
	 * An empty Bundle that Update.onPostExecute passes back into onCreate when it rebuilds the
	 * screen.
	 */
	Bundle bundle = new Bundle(); 

	ListView myList;
	SimpleCursorAdapter adapter ; 

	private databaseHelper helper;
	Boolean login_pref;
	/**
	 * Default shared preferences: "login" is read into login_pref, and "language" decides which
	 * layouts, hints and database rows are used.
	 */
	SharedPreferences prefs; 
	int grp_id;
	String lat_str = "",lon_str = "",address_str = "", img_str = "", name, language_value;
    int image,second_id, file, s_id;
    String file_str;
    private static final String TAG = ziaratgah.class.getSimpleName();
    
    /**
     * tf is the bold face for the title and the non-English row names; tf2 is the regular face for
     * the search field.
     */
    Typeface tf,tf2;
    
    //for inputStream to String :
	public String inputStreamToString(InputStream is) throws IOException {
		StringBuffer sBuffer = new StringBuffer();
 
	    String strLine = null;
	    InputStreamReader inputStreamReader = new InputStreamReader(is);
	    BufferedReader bufferReader = new BufferedReader(inputStreamReader);
	    while((strLine = bufferReader.readLine())!= null){
	    	sBuffer.append(strLine + "\n");
	    }
	 
	    inputStreamReader.close();
	    is.close();
	 
		return sBuffer.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		// The default is "F". Every later branch tests contains("E") for English, then
		// contains("A") for Arabic, and treats anything else as Farsi.
		language_value = prefs.getString("language", "F");

		// English gets its own layout; Arabic and Farsi share the default one.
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
		
		final EditText search_field = (EditText) findViewById(R.id.editText1);
		search_field.setTypeface(tf2);
		
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setBackgroundResource(R.drawable.slide5);
		
		if(language_value.contains("E"))
			search_field.setHint(Farsi.Convert("search by name ..."));
		else if(language_value.contains("A"))
			search_field.setHint(Farsi.Convert("البحث بالاسم ..."));
		else
			search_field.setHint(Farsi.Convert("جست و جوی نام ..."));
		
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent add_intent = new Intent(ziaratgah.this,add1.class);
				add_intent.putExtra("subject", "ziarati");
				startActivity(add_intent);
				
			}
		});
		

		// create database helper
		helper = new databaseHelper(this);

		// Fill the table with the built-in places when it is empty
		Cursor Ziarati_cnt = helper.Ziarati_cnt(language_value);
		if (Ziarati_cnt != null) {
			Ziarati_cnt.moveToFirst();
			// Column 0 holds the row count. Seeding runs only when it is zero, so reopening the
			// screen does not insert the nine built-in rows again.
			if(Ziarati_cnt.getInt(0) == 0){
				if(language_value.contains("E"))
					putZiarati_en();
				else if(language_value.contains("A"))
					putZiarati_a();
				else
					putZiarati();
			}
		}
		Ziarati_cnt.close();
		
		final Cursor AllZiarati = helper.getZiarati(language_value);
		// Maps the name, image and second_id columns onto the row views in order. second_id lands
		// in the R.id.s_id TextView, which the item-click handler later parses.
		String[] from = { "name", "image", "second_id" };
		
		int[] to = { R.id.name, R.id.logo, R.id.s_id };
		
		if(language_value.contains("E"))
			adapter = new SimpleCursorAdapter(this, R.layout.main_row_en,
					AllZiarati, from, to);
		else
			adapter = new SimpleCursorAdapter(this, R.layout.main_row,
					AllZiarati, from, to);

		// Controls how each row view is filled. Returning true means the view was filled here.
		// Returning false lets SimpleCursorAdapter apply its default binding to that view.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				if (view.getId() == R.id.logo) {
					// Reads from the captured cursor rather than the parameter. Both are the same
					// object, which the adapter has already moved to the row being bound.
					String avatar = AllZiarati.getString(AllZiarati
							.getColumnIndex("image"));
					// A blank image value falls back to the generic icon2 drawable.
					if (avatar.trim().length() == 0) {
						ImageView im = (ImageView) view;
						im.setImageResource(R.drawable.icon2);
					} else if (avatar.contains(".")) {
						return true;
					} else {
						// Any other value is looked up as a drawable resource name. getIdentifier
						// returns 0 when no resource has that name, and the false return then
						// hands the view to the default binding.
						int id = getResources().getIdentifier(avatar,
								"drawable", getPackageName());
						if (id != 0) {
							ImageView im = (ImageView) view;
							im.setImageResource(id);
						} else {
							return false;
						}
					}
					return true;
				} else if (view.getId() == R.id.name) {
					// Only non-English rows get the bold face. Returning false still lets the
					// adapter set the name text.
					if(!language_value.contains("E")){
						TextView txt = (TextView) view;
						txt.setTypeface(tf);
					}
					return false;
				}
				return false;
			}
		});
		
		search_field.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke: it queries the helper with the whole current text and
				// rebuilds the adapter around the new cursor.
				EditText search_field = (EditText) findViewById(R.id.editText1);
				String name = search_field.getText().toString();
				final Cursor search =  helper.Ziarati_Search(name,language_value);
				String[] from = { "name", "image", "second_id" };
				
				int[] to = { R.id.name, R.id.logo, R.id.s_id };
				
				// Closes the previous cursor before the adapter field is replaced. That keeps one
				// open cursor at a time, and onDestroy later closes it through
				// adapter.getCursor().
				adapter.getCursor().close();
				if(language_value.contains("E"))
					adapter = new SimpleCursorAdapter(ziaratgah.this, R.layout.main_row_en,
							search, from, to);
				else
					adapter = new SimpleCursorAdapter(ziaratgah.this, R.layout.main_row,
							search, from, to);
				// Same binding rules as the initial binder, but reading from the search cursor
				// that this adapter wraps.
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

					@Override
					public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
						if (view.getId() == R.id.logo) {
							String avatar = search.getString(search
									.getColumnIndex("image"));
							if (avatar.trim().length() == 0) {
								ImageView im = (ImageView) view;
								im.setImageResource(R.drawable.icon2);
							} else if (avatar.contains(".")) {
									return true;
								
							} else {
								int id = getResources().getIdentifier(avatar,
										"drawable", getPackageName());
								if (id != 0) {
									ImageView im = (ImageView) view;
									im.setImageResource(id);
								} else {
									return false;
								}
							}
							return true;
						} else if (view.getId() == R.id.name) {
							if(!language_value.contains("E")){
								TextView txt = (TextView) view;
								txt.setTypeface(tf);
							}
							return false;
						}
						return false;
					}
				});
				// The new adapter must be set on the list for the filtered rows to appear.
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
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				TextView name_v = (TextView)v.findViewById(R.id.name);
					name = (String) name_v.getText();
					
					TextView s_id_v = (TextView)v.findViewById(R.id.s_id);
					s_id = Integer.parseInt(s_id_v.getText().toString());
					
					Intent intent = new Intent(ziaratgah.this, ziaratiPage.class);
			    	intent.putExtra("s_id", s_id);
			    	startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Sets the list's height to the sum of its measured rows plus the dividers between them. For
	 * example, three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. Each row is
	 * built through getView and measured with UNSPECIFIED specs, so its natural height is used.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) { 
	    ListAdapter mAdapter = listView.getAdapter(); 
	 
	    int totalHeight = 0; 
	 
	    for (int i = 0; i < mAdapter.getCount(); i++) { 
	        View mView = mAdapter.getView(i, null, listView); 
	 
	        mView.measure( 
	                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
	                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
	 
	        totalHeight += mView.getMeasuredHeight(); 

	    } 
	 
	   ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	    params.height = totalHeight 
	            + (listView.getDividerHeight() * (mAdapter.getCount() - 1)); 
	    listView.setLayoutParams(params); 
	    listView.requestLayout(); 
	} 
	
	@Override
	protected void onStart() { 
	// Analytics tracking starts here and is paired with activityStop in onStop, so both calls must
	// stay together.
	super.onStart(); 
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
		// The cursor is closed before the helper that produced it is closed.
		adapter.getCursor().close();
		helper.close();
	}
	
	/**
	 * Inserts the nine Farsi places. Each row gets a drawable, latitude and longitude strings, a
	 * raw resource, an address, second_id values 1 to 9 and the language code "F".
	 */
	public void putZiarati(){
		
		//amaken ziarati :
		
		
		helper.addZiarati("حرم مطهر امام رضا (ع)", R.drawable.haram, "36.286764","59.615743", R.raw.z_haram, "آدرس: ورودی فلکه ی آب: خیابان امام رضا، فلکه ی آب.",1,"F");
		helper.addZiarati("امام زادگان یاسر و ناصر", R.drawable.yaser, "36.323983", "59.410737", R.raw.z_yasernaser, "آدرس: جاده طرقبه، رو به روی پمپ بنزین، پنج کیلومتری مشهد",2,"F");	
		helper.addZiarati("بقعه خواجه ربیع", R.drawable.khajerabi, "36.34086", "59.628768", R.raw.z_khajerabi, "آدرس: انتهای خیابان آیت الله عبادی",3,"F");
		helper.addZiarati("آرامگاه خواجه مراد", R.drawable.khajemorad, "36.149843", "59.692669", R.raw.z_khajemorad, "آدرس: 14 کیلومتری جنوب شرقی مشهد",4,"F");
		helper.addZiarati("خواجه اباصلت هروی", R.drawable.abasalt, "36.18017", "59.666319", R.raw.z_abasalt, "آدرس: جنوب شرقی مشهد و در 14 کیلومتری شهر",5,"F");
		helper.addZiarati("مقبره میرزا ابراهیم رضوی", R.drawable.mirzaebrahim, "36.281892", "59.571884", R.raw.z_mirzaebrahim, "آدرس: در مجاورت کوهسنگی و در انتهای خیابان شهید بهشتی",6,"F");
		helper.addZiarati("بقعه شیخ طبرسی", R.drawable.tabarsi, "36.289932", "59.617342", R.raw.z_tabarsi, "آدرس: خروجی خیابان طبرسی",7,"F");
        helper.addZiarati("گنبد سبز", R.drawable.gonbadsabz, "36.286195", "59.602734", R.raw.z_gonbadsabz, "آدرس: خیابان آخوند خراسانی",8,"F");
        helper.addZiarati("گنبد خشتی", R.drawable.gonbadkheshti, "36.292741", "59.621982", R.raw.z_kheshti, "آدرس: خیابان طبرسی، کوچه ی نوغان",9,"F");

	}

	/**
	 * Same nine places, drawables, coordinates and second_id values as putZiarati, with English
	 * text under language code "E".
	 */
	public void putZiarati_en(){

		
		helper.addZiarati("Imam Reza Shrine", R.drawable.haram, "36.286764","59.615743", R.raw.z_haram, "Address: Imam Reza Street",1,"E");
		helper.addZiarati("Imamzade Yasser o Naser", R.drawable.yaser, "36.323983", "59.410737", R.raw.z_yasernaser, "Address: Torghabeh road, facing the gas station, five kilometers from Mashhad",2,"E");	
		helper.addZiarati("Khaje Rabi", R.drawable.khajerabi, "36.34086", "59.628768", R.raw.z_khajerabi, "Address: St. Ayatollah Ebadi",3,"E");
		helper.addZiarati("Khaje Morad", R.drawable.khajemorad, "36.149843", "59.692669", R.raw.z_khajemorad, "Address: 14km southeast of Mashhad",4,"E");
		helper.addZiarati("Khaje Abasalt Heravi", R.drawable.abasalt, "36.18017", "59.666319", R.raw.z_abasalt, "Address: Southeast of Mashhad, 14 km from the city",5,"E");
		helper.addZiarati("Mirza Ebrahim Razavi", R.drawable.mirzaebrahim, "36.281892", "59.571884", R.raw.z_mirzaebrahim, "Address: near the Koohsangi Street, on Shahid Beheshti St.",6,"E");
		helper.addZiarati("Sheikh Tabarsi", R.drawable.tabarsi, "36.289932", "59.617342", R.raw.z_tabarsi, "Address: Tabarsi St. exit",7,"E");
        helper.addZiarati("Gonbad-e-Sabz", R.drawable.gonbadsabz, "36.286195", "59.602734", R.raw.z_gonbadsabz, "Address: Akhoond Khorasani St.",8,"E");
        helper.addZiarati("Gonbad-e-Kheshti", R.drawable.gonbadkheshti, "36.292741", "59.621982", R.raw.z_kheshti, "Address: Tabarsi Street, Noghan Alley",9,"E");

	}

	/**
	 * Same nine places as putZiarati, with Arabic text under language code "A".
	 */
	public void putZiarati_a(){
		
		
		helper.addZiarati("ضریح الامام علی بن موسى الرضا (ع)", R.drawable.haram, "36.286764","59.615743", R.raw.z_haram, "العنوان: الشارع الإمام الرضا",1,"A");
		helper.addZiarati("ناصر و ياسر الامام", R.drawable.yaser, "36.323983", "59.410737", R.raw.z_yasernaser, "العنوان: الطريق طرقبه، مقابل محطة الغاز، على بعد خمسة كيلومترات من مدينة مشهد",2,"A");	
		helper.addZiarati("خواجه ربیع", R.drawable.khajerabi, "36.34086", "59.628768", R.raw.z_khajerabi, "العنوان: سانت آية الله عبادي",3,"A");
		helper.addZiarati("خواجه مراد", R.drawable.khajemorad, "36.149843", "59.692669", R.raw.z_khajemorad, "العنوان: 14 كیلومتر الى الجنوب الشرقي من مدينة مشهد",4,"A");
		helper.addZiarati("خواجه اباصلت هروی", R.drawable.abasalt, "36.18017", "59.666319", R.raw.z_abasalt, "العنوان: جنوب شرق مشهد، على بعد 14 كم من مدينة",5,"A");
		helper.addZiarati("میرزا ابراهیم رضوی", R.drawable.mirzaebrahim, "36.281892", "59.571884", R.raw.z_mirzaebrahim, "العنوان: بجوار الشارع کوهسنگی، في نهاية الشارع شهيد بهشتي",6,"A");
		helper.addZiarati("شیخ طبرسی", R.drawable.tabarsi, "36.289932", "59.617342", R.raw.z_tabarsi, "العنوان: الشارع طبرسی",7,"A");
        helper.addZiarati("الاخضر قبة", R.drawable.gonbadsabz, "36.286195", "59.602734", R.raw.z_gonbadsabz, "العنوان: الشارع آخوند خراسانی",8,"A");
        helper.addZiarati("ادوبي قبة", R.drawable.gonbadkheshti, "36.292741", "59.621982", R.raw.z_kheshti, "العنوان: الشارع طبرسی، زقاق نوغان",9,"A");

	}
	
	/**
	 * Downloads extra places for the "ziarati" subject and rewrites the table. The progress bar is
	 * shown before the work starts, and onCreate is rerun afterwards.
	 */
	private class Update extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
            loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... v) {

	        // Fetched places get second_id values from 10 upward, so they follow the built-in ids
	        // 1 to 9.
	        int c_code = 10;
			
			BufferedReader reader = null;
            try {
            	
            	// Defined URL  where to send data
                URL url = new URL("https://places-app.example/app_php/updatePlaces.php");
                 
                   // Send POST data request
                String subject = "ziarati";
                  // The request body is the form-encoded pair subject=ziarati.
                  String data = URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(subject), "UTF-8");
                  
                URLConnection conn = url.openConnection();
                
                // Enables the request body, so the connection sends it with POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                        // Append server response in string
                        sb.append(line + "\n");
                }
                
                String result = sb.toString();
                
                // a response without this marker is treated as the JSON place list
                if(!result.contains("<>?!()")){
                	
                
                // Replaces the shared helper field, which onDestroy later closes.
                helper = new databaseHelper(ziaratgah.this);
                helper.deleteAllZiarati();
				
				// The current language's built-in rows are re-added before the JSON is parsed. A
				// parse failure after this point therefore still leaves those nine rows in the
				// table.
				if(language_value.contains("E"))
					putZiarati_en();
				else if(language_value.contains("A"))
					putZiarati_a();
				else
					putZiarati();
			
				JSONObject jsonResponse;

				jsonResponse = new JSONObject(result);
				
				/*****
				 * Returns the value mapped by name if it exists and is a JSONArray.
				 * ***/
				JSONArray jsonMainNode = jsonResponse.getJSONArray("places");
				
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					
					String name = jsonChildNode.getString("name");
					String address = jsonChildNode.getString("address");

					// Fetched rows use the icon2 drawable, null coordinates, file 0 and language
					// code "F", whichever language is active.
					helper.addZiarati(name, R.drawable.icon2, null, null, 0, address, c_code,"F");
					
					c_code++;
				}
			}
                
            } catch(Exception ex) {
            	// Any failure in connecting, reading or parsing ends here with a network-error
            	// message.
            	Toast.makeText(getApplicationContext(),"مشکل اتصال به شبکه!",Toast.LENGTH_LONG).show();
            }
            finally
            {
                try
                {
                    // Closing the reader is wrapped in its own try, so a failure while closing is
                    // ignored.
                    reader.close();
                }
                 
                catch(Exception ex) {}
            }
			return null;

		}

		protected void onPostExecute(Void v) {
			try {

                ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
                loading.setVisibility(View.INVISIBLE);
				// Reruns the whole setup, which re-inflates the layout and requeries the table, so
				// the list shows the rewritten rows. Exceptions from this step are ignored.
				onCreate(bundle);
				
			} catch (Exception e) {
			}
		}
	}


}

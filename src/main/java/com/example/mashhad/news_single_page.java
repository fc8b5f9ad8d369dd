/*
 * Shows one news item, chosen by the code passed in the launching intent, along with its comments,
 * and lets the user like, report, share and comment on it. onCreate reads the login preferences,
 * records the highest news code opened so far, sets up the views and image loader, and starts
 * getNewsInfo. On success, getNewsInfo's onPostExecute fills the views and chains getComments,
 * which builds commentsList and the list adapter. Background tasks pass results to the UI through
 * Activity fields or task fields: doInBackground writes them and onPostExecute reads them.
 * sendComment later adds a row to that same commentsList through the adapter that getComments
 * installed.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NoHttpResponseException;
import org.json.JSONArray;
import org.json.JSONObject;

public class news_single_page extends Activity{

	/**
	 * Filled by getNewsInfo from the entries of the "news" array, where the last entry wins. They
	 * are read only after that task finishes, in its onPostExecute and in Load_news_image.
	 */
	String title_str,date_str,pic_str,main_content_str,like_str;	
	
	/**
	 * Copied from the report dialog just before reportNews starts, so the background task can read
	 * them without touching the dialog's views.
	 */
	String user_name,user_email,user_report_desc;
	
	TextView title_tv,date_tv,desc_tv,like_tv,cm_title_tv,no_cm;
	ImageView img_view;
	ListView cm_list;
	EditText cm_field;
	
	databaseHelper helper;
	
	/**
	 * Re-read in onResume, so a login made in another screen enables the comment field when the
	 * user comes back.
	 */
	Boolean login_pref;
	
	SharedPreferences prefs;
	/**
	 * code_pref is sent as user_code with each comment, and uname_pref and avatar_pref fill the
	 * row that sendComment inserts locally.
	 */
	String code_pref,avatar_pref,uname_pref;
	/**
	 * Highest news code opened so far, compared as a number against news_code in onCreate.
	 */
	int last_notif;
	
	/**
	 * Required intent extra. It must parse as an int, because onCreate calls Integer.valueOf on
	 * it.
	 */
	String news_code;
	
	Typeface tf,tf2;
	
	/**
	 * Map keys shared by the rows getComments builds, the SimpleAdapter's from array and the row
	 * sendComment inserts, so all three must use the same names.
	 */
	String 
    
	uname_key="uname_key",
	cm_key="cm_key",
	date_key="date_key",
	avatar_key="avatar_key",
	like_key="like_key";
	
	Bundle bundle;
	
	/**
	 * Displayoptions is used for the news picture. Displayoptions2 is used for comment avatars and
	 * adds placeholder drawables.
	 */
	DisplayImageOptions Displayoptions,Displayoptions2;
	/**
	 * getInstance returns the library's single ImageLoader, so both fields refer to the same
	 * object, which onCreate configures.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	ImageLoader avatarLoader = ImageLoader.getInstance(); 
	
	private static final String TAG = news_single_page.class.getSimpleName();
	
	 /**
	  * Replaced on each getComments run. The adapter keeps a reference to this list, which is why
	  * sendComment can insert into it and then call notifyDataSetChanged.
	  */
	 ArrayList<HashMap<String, String>> commentsList;	 
	 ListAdapter adapter;	 
	 
	 /**
	  * Starts an asynchronous load of pic_str into img_view. getNewsInfo calls it only when
	  * pic_str contains a dot.
	  */
	 public void Load_news_image(){
	    	
	    	imageLoader.displayImage(pic_str,img_view,Displayoptions);
	    	
	    }
	
	/**
	 * Everything that background tasks and click handlers read (prefs, fonts, news_code, views,
	 * loader options) is set up here before any task is started.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_single_page);
		
		bundle = new Bundle();
		
		helper = new databaseHelper(this);
		
		// Login state, user code, name and avatar come from default shared preferences, which
		// other screens are expected to write.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		login_pref = prefs.getBoolean("login",false);
		code_pref = prefs.getString("code","");
		uname_pref = prefs.getString("uname","");
		avatar_pref = prefs.getString("avatar","");
		last_notif = prefs.getInt("last_notif",0);		
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
		
		// Throws if the "news_code" extra is absent, since getExtras or getString would return
		// null.
		news_code = getIntent().getExtras().getString("news_code").toString();
		
		// Example: with last_notif at 40, opening news "42" stores 42 and shows the toast, while
		// opening "41" afterwards leaves 42 in place.
		if (last_notif<Integer.valueOf(news_code)){
			
			SharedPreferences.Editor editor = prefs.edit();			 
			editor.putInt("last_notif", Integer.valueOf(news_code));			
			// commit writes synchronously on the UI thread and returns only after the value is
			// saved.
			editor.commit();			
			
			Toast.makeText(getApplicationContext(),"updated!",Toast.LENGTH_LONG).show();
			
		}
		
		TextView header_tv = (TextView) findViewById(R.id.header_txt);
		header_tv.setTypeface(tf2);		
		
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTypeface(tf);
		
		date_tv = (TextView) findViewById(R.id.date);
		date_tv.setTypeface(tf);
		
		desc_tv = (TextView) findViewById(R.id.desc);
		desc_tv.setTypeface(tf);
		
		like_tv = (TextView) findViewById(R.id.like_txt);
		like_tv.setTypeface(tf);
		
		cm_title_tv = (TextView) findViewById(R.id.cm_title);			
		cm_title_tv.setTypeface(tf);
		
		cm_field = (EditText) findViewById(R.id.cm_field);
		cm_field.setTypeface(tf);
		
		no_cm = (TextView) findViewById(R.id.no_cm);
		no_cm.setTypeface(tf);
		
		img_view = (ImageView) findViewById(R.id.img);	
		
		cm_list = (ListView) findViewById(R.id.cm_list);
		
		//////////////IMAGE Loader//////////////////////////////
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		// The loader must be initialised before any displayImage call. The fetch that leads to
		// Load_news_image starts only after this setup.
		ImageLoader.getInstance().init(config);
		
		// The view is cleared before each load, the load waits 1000 ms, and the bitmap is cached
		// on disk but not in memory, decoded as ARGB_8888.
		Displayoptions = new DisplayImageOptions.Builder()	
		
		.resetViewBeforeLoading(true).delayBeforeLoading(1000)	
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(false)	  
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();		

		//////////////IMAGE Loader//////////////////////////////
		
		//////////////Avatar IMAGE Loader//////////////////////////////

        ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		ImageLoader.getInstance().init(config2);
		
		// Avatars show the profile drawable while loading or when the URL is empty, and
		// profile_error when the load fails. Caching matches the news picture.
		Displayoptions2 = new DisplayImageOptions.Builder()
		
		.showImageOnLoading(R.drawable.profile)
		.showImageForEmptyUri(R.drawable.profile)
		.showImageOnFail(R.drawable.profile_error)
			
		
		.resetViewBeforeLoading(true).delayBeforeLoading(1000)	
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(false)	  
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();		

		//////////////Avatar IMAGE Loader//////////////////////////////
		
		Boolean isConnectedToInternet = false;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isConnectedToInternet = cd.isConnectingToInternet();
		
		// When offline, neither getNewsInfo nor the getComments it chains is started, so only the
		// toast appears.
		if (isConnectedToInternet){
			new getNewsInfo().execute(); 	
		} 
		else {
			Context c = getApplicationContext();
			Toast.makeText(c,Farsi.Convert("اتصال اینترنت برقرار نیست!") , Toast.LENGTH_LONG).show();
		}
		
		ImageView like = (ImageView) findViewById(R.id.like);
		
		
		// Connectivity is checked on every tap, and an offline tap does nothing. Each tap starts a
		// fresh likeNews, because an AsyncTask instance can run only once.
		like.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {

				Boolean isConnectedToInternet = false;
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isConnectedToInternet = cd.isConnectingToInternet();
				
				if (isConnectedToInternet){
					new likeNews().execute(); 	
				} 				
				
			}			
			
		});
		
		
		ImageView report = (ImageView) findViewById(R.id.report);
		
		// The dialog's fields are created in code. They are final so the positive-button listener
		// can read them after the dialog is shown.
		report.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(news_single_page.this);
				 
		        // Setting Dialog Title
		        alertDialog.setTitle("گزارش خطا");

		        LinearLayout layout =new LinearLayout(getApplicationContext());
		        layout.setOrientation(LinearLayout.VERTICAL);
		        
		        final EditText name_tv = new EditText(getApplicationContext());
		        name_tv.setHint("نام");
		        name_tv.setGravity(Gravity.RIGHT);
		        
		        layout.addView(name_tv);
		        
		        final EditText email_tv = new EditText(getApplicationContext());
		        email_tv.setHint("آدرس ایمیل");
		        email_tv.setGravity(Gravity.RIGHT);
		        
		        layout.addView(email_tv);
		        
		        final EditText report_desc_tv = new EditText(getApplicationContext());
		        report_desc_tv.setHint("شرح خطا");
		        report_desc_tv.setGravity(Gravity.RIGHT);
		        
		        layout.addView(report_desc_tv);
		              
		        alertDialog.setView(layout);
		 		        
		        // Setting Positive "Yes" Button
		        alertDialog.setPositiveButton("ارسال", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog,int which) {
		                		            		                      

		            	user_name=name_tv.getText().toString();
		            	user_email=email_tv.getText().toString();
		            	user_report_desc=report_desc_tv.getText().toString();
		            	
		    			// All three fields must be non-blank after trim. The values are stored in
		    			// the Activity fields first, because reportNews reads them on its worker
		    			// thread.
		    			if (user_name.trim().length() > 0 && user_email.trim().length() > 0 && user_report_desc.trim().length() > 0) {										
		    				
		    				Boolean isConnectedToInternet = false;
		    				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		    				isConnectedToInternet = cd.isConnectingToInternet();
		    				
		    				if (isConnectedToInternet){
		    					new reportNews().execute(); 	
		    				} else {
		    					Toast.makeText(getApplicationContext(),"اتصال اینترنت برقرار نیست!", Toast.LENGTH_SHORT).show();
		    				}
		     	        
		    			} else {
		    				// a required field is empty
		    				Toast.makeText(getApplicationContext(),"پرکردن فیلدها الزامی است!", Toast.LENGTH_SHORT).show();
		    			}
		    			    

		            }
		        });
		        // Setting Negative "No" Button
		        alertDialog.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                // cancel dismisses the dialog without starting any request.
		                dialog.cancel(); 
		            }
		        });
		 
		        // Showing Alert Message
		        alertDialog.show();
				
			}			
			
		});		
		
ImageView share = (ImageView) findViewById(R.id.share);
		
		
		// The shared text is built from whatever the title and body views currently show: title, a
		// blank line, then the body. Before getNewsInfo succeeds, both parts are empty.
		share.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				
				String news_title = title_tv.getText().toString();
				String news_text = desc_tv.getText().toString();
				
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,news_title+"\n\n"+news_text);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "به اشتراک گذاری در ..."));
				
			}			
			
		});	
		
		// A logged-out user cannot type a comment. onResume enables the field again once the
		// preference shows a login.
		if (login_pref == false){
			cm_field.setEnabled(false);
			cm_field.setHint("جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!");
		}
		
		Button cm_submit = (Button) findViewById(R.id.cm_submit);
		cm_submit.setTypeface(tf);
		
		// Checks run in this order: connection, then login, then non-blank text. Only when all
		// three pass is a new sendComment started.
		cm_submit.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				
				Boolean isConnectedToInternet = false;
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isConnectedToInternet = cd.isConnectingToInternet();
				
				if (isConnectedToInternet){
				
					if (login_pref){
						
						if (cm_field.getText().toString().trim().length()>0){
							
							// Only a failure to start the task is caught here. Errors inside
							// doInBackground are handled by the task itself.
							try {
								new sendComment().execute(); 	
							} catch (Exception e) {								
								Toast.makeText(getApplicationContext(),"خطا در سیستم!", Toast.LENGTH_LONG).show();								
							}
							
						} else {
							Toast.makeText(getApplicationContext(),"لطفا متن نظر خود را بنویسید!", Toast.LENGTH_LONG).show();									
						}
						
						
					} else {
						// Offers login or registration instead of posting.
						showAlertDialog(news_single_page.this, "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!",false);		
					}
					
					
					
				} else {
					Context c = getApplicationContext();
					Toast.makeText(c,Farsi.Convert("اتصال اینترنت برقرار نیست!") , Toast.LENGTH_LONG).show();
				} 
				
			}			
			
		});	
				
	}
	
	/**
	 * prefs was assigned in onCreate, which always runs before onResume, so it is non-null here.
	 */
	protected void onResume() {
        super.onResume();             

		login_pref = prefs.getBoolean("login",false);
		code_pref = prefs.getString("code","");
		uname_pref = prefs.getString("uname","");
		avatar_pref = prefs.getString("avatar","");

			if (login_pref){
				cm_field.setEnabled(true);
				cm_field.setHint("نظر شما چیه؟");
			} 		

    }
	
	/**
	 * setButton, setButton2 and setButton3 are the legacy AlertDialog calls for the positive,
	 * negative and neutral buttons. Login and registration each open their own Activity.
	 */
	public void showAlertDialog(Context context, String message,
			Boolean status) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Message
		alertDialog.setMessage(message);
		
		alertDialog.setButton2("ورود", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(news_single_page.this,login.class);
				startActivity(intent);
			}
		});
		
		alertDialog.setButton3("ثبت نام", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(news_single_page.this,registration.class);
				startActivity(intent);
			}
		});
		
		// Setting cancel button
		alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				alertDialog.cancel();
			}
		});
		
		

		// Showing Alert Message
		alertDialog.show();
	}
	
	@Override
		protected void onStart() {
		  super.onStart();
		  // The analytics tracker is started here and stopped in onStop, so each visible period of
		  // the page is reported as one activity session.
		  EasyTracker.getInstance(this).activityStart(this);
		}

	@Override
		protected void onStop() {
		  super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
		}
	
	/**
	 * Fetches the comments for news_code, turns each into a map keyed by the shared keys, and
	 * binds them to cm_list with a list sized to show every row.
	 */
	private class getComments extends AsyncTask<Void, Void, Void> {		
		
		
		 /**
		  * Form body sent to the server. It is built in doInBackground.
		  */
		 String data;
	    
	    /**
	     * True once any response body has been read. onPostExecute uses it to tell "no response"
	     * apart from "a response with zero comments".
	     */
	    Boolean hasData = false;

		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			// A fresh list is created on every run, so a re-run never shows duplicates from an
			// earlier load.
			commentsList = new ArrayList<HashMap<String, String>>();			
			
			BufferedReader reader=null;
			
	        try{
	        	
	        	// Produces a single form field, news_code=<code>, with both name and value
	        	// URL-encoded.
	        	data = URLEncoder.encode("news_code", "UTF-8") + "=" + URLEncoder.encode(news_code, "UTF-8");	      

	    		URL url = new URL("http://city-news.example/app_php/news_comments.php");
	    		
	    		URLConnection conn = url.openConnection();

	    		// setDoOutput makes the HTTP connection send the written body as a POST.
	    		conn.setDoOutput(true);
	    		
	    		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

	            wr.write( data );
	            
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
	            // Set before the error-marker check, so a response containing the marker still
	            // counts as data. The list then stays empty and onPostExecute shows no_cm.
	            hasData = true;
	            
	            if (!result.contains("(!error!)")){
  			    			    	
		    		
		    		// The response must be an object with a "comments" array whose entries have
		    		// uname, cm, date and avatar. A missing key throws into the catch below,
		    		// keeping the rows added so far.
		    		JSONObject object = new JSONObject(result);
		    		JSONArray comments = object.getJSONArray("comments");
		    		
		    		for( int i = 0; i < comments.length(); i++ ) {
		    			
		    			JSONObject c = comments.getJSONObject(i);
		    			
		    			String uname = c.getString("uname");
		    			String cm = c.getString("cm");
		    			String date = c.getString("date");
		    			String avatar_url = c.getString("avatar");
		    			
		    			HashMap<String, String> map = new HashMap<String, String>();           
		                
		    			map.put(uname_key, uname);	    			
		                map.put(cm_key, cm); 
		                map.put(date_key, date); 
		                map.put(avatar_key, avatar_url);
		                
		    			commentsList.add(map);
	    			
	    				
		    		}
  			    	
  			    }
	            

	        }
	        
	    catch(Exception ex)
	    {
	    	// Toasts must be shown on the UI thread
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Toast.makeText(getApplicationContext(),"مشکل اتصال به شبکه!",Toast.LENGTH_LONG).show();
	    		}
	    	});
	        
	    }

	    finally
	    {
	        try
	        {
	            // reader is still null if the request failed before the response stream opened.
	            // The resulting exception is dropped by the empty catch.
	            reader.close();
	        }

	        catch(Exception ignore)
	        {
	        	
	        }
	    }

			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {		
			
			try{
				ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading2);
			 	progress_bar.setVisibility(View.INVISIBLE);
				
				if(hasData){
					// avatar_key appears twice so the URL is bound both to the pic ImageView and
					// to the avatar_url TextView. getView then reads the URL back from that
					// TextView's text.
					String [] from = {uname_key,cm_key,date_key,avatar_key,avatar_key};

					adapter = new SimpleAdapter(
							news_single_page.this, commentsList,
							R.layout.comments_row,				
							from, 
							new int[] { R.id.name,R.id.cm ,R.id.date,R.id.pic,R.id.avatar_url}
							){
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
						
						    // super.getView binds all five mapped fields and recycles convertView.
						    // The overrides below then load the avatar and apply the font.
						    View v = super.getView(position, convertView, parent);
						    
						    TextView avatar_tv = (TextView) v.findViewById(R.id.avatar_url);							
						    String avatar_str = avatar_tv.getText().toString();							
						    
						    Log.i(TAG, "avatar_str: "+avatar_str);
							
						    Log.i(TAG, "avatar_str: "+avatar_str);	
						    
						    Log.i(TAG, "avatar_str: "+avatar_str);	
						    
						    Log.i(TAG, "avatar_str: "+avatar_str);	
						    
						    Log.i(TAG, "avatar_str: "+avatar_str);
						    
						    ImageView avatar = (ImageView) v.findViewById(R.id.pic);							
							// The avatar loads asynchronously with Displayoptions2, so an empty
							// URL shows the profile placeholder.
							avatarLoader.displayImage(avatar_str,avatar,Displayoptions2);
							
							TextView cm_tv = (TextView) v.findViewById(R.id.cm);
							cm_tv.setTypeface(tf);
							
							TextView date_tv = (TextView) v.findViewById(R.id.date);
							date_tv.setTypeface(tf);
							

						    return v;
						} 
					};
					
					// Size the list to fit all rows
				    int desiredWidth = View.MeasureSpec.makeMeasureSpec(cm_list.getWidth(), View.MeasureSpec.AT_MOST);
				    int totalHeight = 0;
				    View view = null;
				    
				    for (int i = 0; i < adapter.getCount(); i++) {
				        // The previous row view is passed back as convertView, so measuring reuses
				        // one view instead of inflating a new one per row.
				        view = adapter.getView(i, view, cm_list);

				        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

				        totalHeight += view.getMeasuredHeight();  

				    }
				    
				    ViewGroup.LayoutParams params = cm_list.getLayoutParams();  
				    // The divider count is one less than the row count, because dividers sit only
				    // between rows.
				    params.height = totalHeight + (cm_list.getDividerHeight() * (adapter.getCount() - 1));  
				    cm_list.setLayoutParams(params);
				    
				    // Installed after the height is set. sendComment later retrieves this adapter
				    // via getAdapter.
				    cm_list.setAdapter(adapter);
				    
				    // A response without comments still creates an adapter, so the empty-state
				    // label has to be shown here as well.
				    if (commentsList.isEmpty())
				    	no_cm.setVisibility(View.VISIBLE);
						
				    
				    // Reset so the flag reflects only a later run.
				    hasData = false;
				    
				    
				} else {
					
					// No response was read at all.
					no_cm.setVisibility(View.VISIBLE);
						
				}
			} 
			
			catch(Exception ex)
		    {
				
				
		    }
		    
			}	
		
		@Override
	    protected void onPreExecute() {
						    
		    super.onPreExecute();
		    
		    ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading2);
		 	// onPreExecute runs on the UI thread before doInBackground. The loading2 spinner is
		 	// shared with sendComment.
		 	progress_bar.setVisibility(View.VISIBLE);
		 	
			   
		}
		
	}
	
		
	/**
	 * Fetches the news item for news_code, fills the header views on success, then starts loading
	 * comments. On failure it shows a toast and closes the page.
	 */
	private class getNewsInfo extends AsyncTask<Void, Void, Void> {		
		
		
		 String data;
		
	    String msg;
	    
	    Boolean hasData = false;

		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			BufferedReader reader=null;
			
	        try{
	        	
	        	data = URLEncoder.encode("news_code", "UTF-8") + "=" + URLEncoder.encode(news_code, "UTF-8");	      

	    		URL url = new URL("http://city-news.example/app_php/single_news_page.php");
	    		
	    		URLConnection conn = url.openConnection();

	    		conn.setDoOutput(true);
	    		
	    		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

	            wr.write( data );
	            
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
	            
	            // A response containing the error marker sets msg, and onPostExecute then shows it
	            // and finishes the Activity.
	            if (!result.contains("(!error!)")){
  			    			    	
			    	hasData = true;
		    		
		    		// Expects an object with a "news" array whose entries have titr, tarikh, pic,
		    		// main_content and like. Each entry overwrites the string fields, so the last
		    		// one is shown.
		    		JSONObject object = new JSONObject(result);
		    		JSONArray news = object.getJSONArray("news");
		    		
		    		for( int i = 0; i < news.length(); i++ ) {
		    			
		    			JSONObject c = news.getJSONObject(i);
		    			
		    			title_str = c.getString("titr");
		    			date_str = c.getString("tarikh");
		    			pic_str = c.getString("pic");
		    			main_content_str = c.getString("main_content");
		    			like_str = c.getString("like");

		    		}
  			    	
  			    } else {
  			    	
  			    	msg = "اطلاعات موجود نیست!";
  			        	
  			    	hasData = false;
  			    	
  			    }
	            

	        }
	        
	    catch(NoHttpResponseException e){

	    	// Every catch below clears hasData and sets the same message, so any failure ends in a
	    	// toast and finish. Subclasses of IOException have to be caught before IOException and
	    	// Exception for the code to compile.
	    	hasData = false;
			e.printStackTrace();
				
			msg="خطا در اتصال!";
				
		}
		  
		catch(MalformedURLException e) 
		{
			
			hasData = false;
			e.printStackTrace();
			
			msg="خطا در اتصال!";
			
		}
	    
	    catch(UnknownHostException e){

	    	hasData = false;
			e.printStackTrace();
				
			msg="خطا در اتصال!";
				
		}

		catch(UnknownServiceException e){

			hasData = false;
			e.printStackTrace();
				
			msg="خطا در اتصال!";
				
		}
		
		catch(IOException e){
			
			hasData = false;
			e.printStackTrace();
				
			msg="خطا در اتصال!";
				
		}
		
		catch(NullPointerException e){
	    	
	    	hasData = false;
			e.printStackTrace();
			
			msg="خطا در اتصال!";
				
	    }
		catch(InternalError e){
	    	
	    	hasData = false;
			e.printStackTrace();
			
			msg="خطا در اتصال!";
				
	    }
		catch(Error e){
	    	
	    	// Catching Error also covers failures such as OutOfMemoryError thrown during the
	    	// request or the JSON parse.
	    	hasData = false;
			e.printStackTrace();
			
			msg="خطا در اتصال!";
				
	    }
		
		catch(Exception e){
	    	
	    	hasData = false;
			e.printStackTrace();
			
			msg="خطا در اتصال!";
				
	    }

	    finally
	    {
	        try
	        {
	            reader.close();
	        }

	        catch(Exception ignore)
	        {
	        	
	        }
	    }

			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {   
			
			try{
				ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading);
				// The outer spinner is hidden whether the load worked or not.
				progress_bar.setVisibility(View.INVISIBLE);
				
				if(hasData){
				
			    title_tv.setText(title_str);				
				date_tv.setText(date_str);
				desc_tv.setText(main_content_str);
				like_tv.setText(like_str);				
				
				// A pic value with no dot is treated as "no picture" and the image view is removed
				// from the layout. Example: "" or "0" hides it, while "a.jpg" loads it.
				if (pic_str.contains(".") == true){
	            	Load_news_image();
	            } else{
	            	img_view.setVisibility(View.GONE);
	            }
				
			    	hasData = false;
				    
				    // Comments are requested only after the news loaded, so a missing news item
				    // never triggers a comments request.
				    new getComments().execute(); 	
				    
				    				    
				} else {					
					
					Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
					// On failure the page closes rather than staying empty.
					finish();
					
				}
				
			}
			
			catch(Exception ex)
		    {
				
				
		    }
			    
			    
			}	
		
		@Override
	    protected void onPreExecute() {
						    
		    super.onPreExecute();
		    
		    ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading);
		 	progress_bar.setVisibility(View.VISIBLE);
			   
		}
		
	}	
	
	
	/**
	 * Sends a like for this news item with the device ID and shows the server's reply. A reply
	 * with no exclamation mark increments the on-screen counter by one.
	 */
	private class likeNews extends AsyncTask<Void, Void, Void> {		
		
		
		 String data;
		
	    String msg = "";

		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			BufferedReader reader=null;
			
			//Get Device ID
			
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			// getDeviceId needs the phone-state permission on devices that have telephony. The
			// empty string keeps URLEncoder.encode from receiving null.
			if (imei == null) imei = ""; // no phone radio

				
	        try{

        	
        	data = URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(imei, "UTF-8");

        	// Body has the form imei=<id>&news_code=<code>, with each part URL-encoded.
        	data += "&" + URLEncoder.encode("news_code", "UTF-8") + "=" + URLEncoder.encode(news_code, "UTF-8");
	      
        	URL url = new URL("https://city-news.example/app_php/news_like.php");

        	
        	URLConnection conn = url.openConnection();

        	conn.setDoOutput(true);
        		
        	OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        	
            wr.write( data );

            wr.flush();
            
            // The response is decoded as UTF-8 and its lines are concatenated without separators,
            // so msg is the whole body on one line.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
            
            StringBuilder sb = new StringBuilder();
            String line = null;
 
            // Read Server Response
            while((line = reader.readLine()) != null)
            {	                 
                // Append server response in string
                sb.append(line);
            }
            
            msg = sb.toString();
            

			
		} catch (IOException e) {
			
			// msg stays empty on a network failure, which onPostExecute treats as "do nothing".
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!",Toast.LENGTH_LONG).show();
				}
			});

		}	    

	    finally
	    {
	        try
	        {
	            reader.close();
	        }

	        catch(Exception ignore)
	        {
	        	
	        }
	    }

			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {	
			
			
			try{
				
				// A reply containing an exclamation mark is treated as a message and shown. Any
				// other non-empty reply counts as a successful like.
				if(msg.contains("!")){
					
					Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
					
				} else if (msg.length() > 0) { // empty when the request failed
					
					// The counter is bumped locally rather than re-fetched. Example: "12" becomes
					// "13". Non-numeric text throws into the catch and the counter is left as it
					// was.
					int like_count = Integer.parseInt(like_tv.getText().toString());
					
					like_count++;
					
					like_tv.setText(String.valueOf(like_count));
					
				}
				
				// Cleared so the task holds no leftover reply.
				msg = "";
				
				
			} 
			
			catch(Exception ex)
		    {
				
				
		    }
		    
			}	
		
		@Override
	    protected void onPreExecute() {
						    
		    super.onPreExecute();
		    
		    
			   
		}
		
	}
	
	/**
	 * Posts the report dialog's name, email and description for this news item, then shows the
	 * server's reply as a toast.
	 */
	private class reportNews extends AsyncTask<Void, Void, Void> {		
		
		
		 String data;
		
	    String msg = "";

		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			BufferedReader reader=null;
				
	        try{
	        	
	        	// Body fields in order: news_code, name, email, desc, each URL-encoded and joined
	        	// with ampersands.
	        	data = URLEncoder.encode("news_code", "UTF-8") + "=" + URLEncoder.encode(news_code, "UTF-8");
	        	
	        	data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(user_name, "UTF-8");
	        	
	        	data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(user_email, "UTF-8");
	        	
	        	data += "&" + URLEncoder.encode("desc", "UTF-8") + "=" + URLEncoder.encode(user_report_desc, "UTF-8");
	        	
	        	URL url = new URL("https://city-news.example/app_php/news_report.php");

	        	
	        	URLConnection conn = url.openConnection();

	        	conn.setDoOutput(true);
	        		
	        	OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	        	
	            wr.write( data );

	            wr.flush();
	            
	            // Like likeNews, the reply is read as UTF-8 and its lines are joined without
	            // separators.
	            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
	            
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	 
	            // Read Server Response
	            while((line = reader.readLine()) != null)
	            {	                 
	                // Append server response in string
	                sb.append(line);
	            }
	            
	            msg = sb.toString();
            

			
		} catch (IOException e) {
			
			// msg stays empty here, so onPostExecute shows an empty toast after the network toast.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "مشکل اتصال به شبکه!",Toast.LENGTH_LONG).show();
				}
			});

		}	    

	    finally
	    {
	        try
	        {
	            reader.close();
	        }

	        catch(Exception ignore)
	        {
	        	
	        }
	    }

			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {	
			
			try{
				// Hides the same spinner that onPreExecute showed and shows the raw reply whatever
				// its content.
				ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading);
			 	progress_bar.setVisibility(View.INVISIBLE);
			 	Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
			} 
			
			catch(Exception ex)
		    {
				
				
		    }
		    
			}	
		
		@Override
	    protected void onPreExecute() {
						    
		    super.onPreExecute();
		    
		    ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading);
		 	progress_bar.setVisibility(View.VISIBLE);
			   
		}
		
	}
	
	/**
	 * Posts the typed comment with user code, device ID and approximate location. On success it
	 * clears the field and inserts a pending row at the top of the existing list.
	 */
	private class sendComment extends AsyncTask<Void, Void, Void> {		
		
		
		 String data;
		
		 /**
		  * Keeps the submitted text so onPostExecute can add it to the list after cm_field is
		  * cleared.
		  */
		 String your_cm;
		
	    String msg = "";

		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			
			
			//Get Device ID and location
			
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			if (imei == null) imei = ""; // no phone radio
				
			
			// Both stay empty when no last-known location exists, and they are still sent as empty
			// fields.
			String lat = "",lon = "";
	        
	        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);      
	        Criteria criteria = new Criteria();
	        criteria.setAccuracy(Criteria.ACCURACY_LOW);
	        criteria.setPowerRequirement(Criteria.POWER_LOW);
	        // Passing false lets getBestProvider pick a provider even if it is disabled. That
	        // provider's cached fix may be missing, which leaves lat and lon empty.
	        String provider = locationManager.getBestProvider(criteria, false);
	        Location location = locationManager.getLastKnownLocation(provider);        
	                
	        if (location != null) {
	            
	        	lat = Double.toString(location.getLatitude());
	        	lon = Double.toString(location.getLongitude());
	          
	        }
	        
	    	your_cm = cm_field.getText().toString();
	        
	        BufferedReader reader=null;
	        
			try {
				// Body fields in order: comment, news_code, user_code, imei, lat, lon, each
				// URL-encoded.
				data = URLEncoder.encode("comment", "UTF-8")
						+ "=" + URLEncoder.encode(your_cm, "UTF-8"); //--------------------news comment
				data += "&" + URLEncoder.encode("news_code", "UTF-8")
						+ "=" + URLEncoder.encode(news_code, "UTF-8"); //--------------------news code
				data += "&" + URLEncoder.encode("user_code", "UTF-8")
						+ "=" + URLEncoder.encode(code_pref, "UTF-8"); //--------------------user code
				data += "&" +URLEncoder.encode("imei", "UTF-8")
						+ "=" + URLEncoder.encode(imei, "UTF-8"); //--------------------device imei
				
				data += "&" +URLEncoder.encode("lat", "UTF-8")
						+ "=" + URLEncoder.encode(lat, "UTF-8"); //--------------------device latitude
						
				data += "&" +URLEncoder.encode("lon", "UTF-8")
						+ "=" + URLEncoder.encode(lon, "UTF-8"); //--------------------device longitude

			} catch (UnsupportedEncodingException e) {
				Context c = getApplicationContext();
				// Every Java platform supports UTF-8, so this branch is not expected to run.
				Toast.makeText(c,Farsi.Convert("اتصال اینترنت برقرار نیست!") , Toast.LENGTH_LONG).show();
			}
				
	        try{
	        	      
	    		URL url = new URL("https://city-news.example/app_php/news_save_comment.php");
	    		
	    		URLConnection conn = url.openConnection();

	    		conn.setDoOutput(true);
	    		
	    		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

	            wr.write( data );
	            
	            wr.flush();
	            
	            // Get the server response        
	            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	 
	            // Read Server Response
	            while((line = reader.readLine()) != null)
	            {	                 
	                // Append server response in string
	                sb.append(line);
	            }
	            
	            // Lines are joined without separators. An empty msg therefore means nothing was
	            // read.
	            msg = sb.toString();

	        }
	        
	    catch(Exception ex)
	    {
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Context c = getApplicationContext();
	    			Toast.makeText(c,Farsi.Convert("اتصال اینترنت برقرار نیست!") , Toast.LENGTH_LONG).show();
	    		}
	    	});
	    }

	    finally
	    {
	        try
	        {
	            reader.close();
	        }

	        catch(Exception ignore)
	        {
	        	
	        }
	    }

			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {		
			
			try{
				ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading2);
			 	progress_bar.setVisibility(View.INVISIBLE);
				
				// Success means a non-empty reply without an exclamation mark. Any other reply
				// leaves the field text in place and only hides the spinner.
				if(msg.length() > 0 && !msg.contains("!")){ // empty when the request failed
					
					cm_field.setText("");
					
					Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show(); 
					
				    // This is the adapter getComments installed, and its data is commentsList.
				    // Inserting into that list and notifying it makes the new row appear.
				    SimpleAdapter adapter = (SimpleAdapter) cm_list.getAdapter();
				    if (adapter == null) { new getComments().execute(); return; } // the list never loaded: load it with the new comment
				    // add the pending comment at the top of the list
				    HashMap<String, String> map = new HashMap<String, String>();
				    map.put(uname_key, uname_pref);
				    // The row gets a fixed placeholder in the date column, since the server has
				    // not returned a date for it.
				    map.put(date_key, "در انتظار تایید");
				    map.put(avatar_key, avatar_pref);
				    map.put(cm_key, your_cm);
				    // Index 0 puts the newest comment at the top, ahead of the server-ordered
				    // rows.
				    commentsList.add(0,map);
				    
				    // The list height is recomputed the same way as in getComments, now counting
				    // the inserted row.
				    int desiredWidth = View.MeasureSpec.makeMeasureSpec(cm_list.getWidth(), View.MeasureSpec.AT_MOST);
				    int totalHeight = 0;
				    View view = null;
				    
				    for (int i = 0; i < adapter.getCount(); i++) {
				        view = adapter.getView(i, view, cm_list);

				        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

				        totalHeight += view.getMeasuredHeight();  

				    }
				    
				    ViewGroup.LayoutParams params = cm_list.getLayoutParams();            
			        params.height = totalHeight + (cm_list.getDividerHeight() * (adapter.getCount() - 1));            
			        cm_list.setLayoutParams(params);
				    
				    // The adapter rebinds rows from commentsList, which now includes the new row.
				    adapter.notifyDataSetChanged();
				    
				    // The list has at least one row now, so the empty-state label is hidden.
				    no_cm.setVisibility(View.GONE);
				    
					
				}
			} 
			
			catch(Exception ex)
		    {
				
				
		    }
		    
			}	
		
		@Override
	    protected void onPreExecute() {
						    
		    super.onPreExecute();
		    
		    ProgressBar progress_bar = (ProgressBar) findViewById(R.id.loading2);
		 	// Shares the loading2 spinner with getComments. onPostExecute hides it whatever the
		 	// outcome.
		 	progress_bar.setVisibility(View.VISIBLE);
		 	
			   
		}
		
	}
	
}

/*
 * Serves as the app's home screen. It reads the stored language, login, avatar and notification
 * preferences, then picks the layout and the category labels to match. It runs a timed slideshow
 * of cover images and wires the category buttons to the activities they open. It also builds a
 * sliding side menu with login/profile, language, settings and link entries. The slideshow is a
 * loop: updateUI draws the slide at slide_index, advances the index, and asks RefreshHandler to
 * call it again after 4 seconds. onStop and onRestart pause and re-arm that loop, and a language
 * change reruns onCreate to rebuild the whole screen.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;

public class main_page extends Activity{
	
	public static final int progress_bar_type = 0;
	InputStream is = null;
	BufferedInputStream bis = null;	
	/**
	 * Opened from the helper in onCreate; each rerun of onCreate after a language change opens it
	 * again.
	 */
	private SQLiteDatabase database;
    databaseHelper helper;
    SlidingMenu menu;
    SharedPreferences prefs;
	TextView name;
	/**
	 * Read from preferences in onCreate, onStart and onResume, and cleared by the logout dialog.
	 * The name and avatar click handlers read it at click time to choose between the login and
	 * profile screens.
	 */
	Boolean login_pref;
	/**
	 * True when the mashhadnama folder holds at least 3 entries. It selects external slide files
	 * over bundled drawables. When the folder cannot be listed it keeps its previous value.
	 */
	Boolean full = false;
	/**
	 * Only the letters "E" and "A" are tested for; any other language value, including the default
	 * "F", takes the Farsi branch. language_pref is set only in onCreate, so onRestart and the
	 * spinner compare the stored value against it to detect a change.
	 */
	String fname_pref , lname_pref , language_pref , avatar_pref;
	ImageView avatar,avatar_logout;
	/**
	 * 1 means notifications are on. It defaults to 1 when the key has never been written.
	 */
	int notification_pref;
	Bitmap bmp;
	/**
	 * The library singleton; onCreate initialises it before Menu or onResume call displayImage.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private static final String TAG = main_page.class
            .getSimpleName();
	DisplayImageOptions Displayoptions;
	Typeface tf, tf2;
	Animation fadeIn,anim;
	RelativeLayout main_panel;
	ImageView slideshow;
	/**
	 * Index of the slide to show next, from 0 up to imgid.length. Reaching imgid.length makes
	 * updateUI wrap to 0.
	 */
	int slide_index = 0;
    /**
     * Four bundled slides. Their count also bounds the external file number, so only slide1.jpg to
     * slide4.jpg are ever read.
     */
    int[] imgid = new int[] { R.drawable.slide5,
    		R.drawable.cover4,
    		R.drawable.cover5,
    		R.drawable.cover13
    };
	/**
	 * Each message it handles calls updateUI, which schedules the next message, forming the
	 * 4-second loop.
	 */
	RefreshHandler refreshHandler = new RefreshHandler();

	/**
	 * A boxed flag that updateUI unboxes, so it must be assigned (onCreate sets it false) before
	 * the first updateUI call.
	 */
	Boolean stop_slideshow;
	final Context context =this; 
	ImageButton ziarati, hotels, tejari, sabz, tafrihi, tarikhi, hospital, cinema, plane, food, pooshak, fuel;
	/**
	 * An empty Bundle, passed to onCreate when the language changes so the screen is rebuilt
	 * without saved state.
	 */
	Bundle bundle = new Bundle();
	
	/**
	 * Shows the slide at index slide_index, advances slide_index and schedules the next automatic
	 * call 4 seconds later. slide_index always names the slide to show next, so the one on screen
	 * is slide_index-1.
	 */
	public void updateUI(int dir)
    {
    	
    	// While the flag is true nothing is drawn and no next tick is scheduled, so the loop ends
    	// until updateUI is called again.
    	if(!stop_slideshow)
    	{
	    	// The folder is checked on every tick, so slide files that appear while the screen is
	    	// open switch the source on the next slide.
	    	File theDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mashhadnama");
	  		try
	  		{
				if (!theDir.exists()) {
			        theDir.mkdir();
			    }
	
				// listFiles returns null when the path is not a readable directory, for example
				// when mkdir failed; full then keeps its last value.
				if(theDir.listFiles() != null)
				{
				    File[] childfile = theDir.listFiles();
				    Log.i("file no is ", Integer.toString(childfile.length));
				    // Only the number of entries is counted, not their names. Three entries of any
				    // kind make full true, and each slideN.jpg is then decoded by name.
				    if(childfile.length<3)
				    	full = false;
				    else
				    	full = true;
				}
			} 
	  		catch (NullPointerException e) 
			{
				Log.e("Error: ", e.getMessage());
			}
	  		
	  		// The next tick is scheduled before drawing. Because sleep first removes any pending
	  		// message, pressing next or prev restarts the 4-second wait instead of adding a second
	  		// timer.
	  		refreshHandler.sleep(4000);
	  		
	  		if(full)
	        {
	  			// Example: after the fourth slide, slide_index is 4. The next call resets it to 0
	  			// and recurses once; that call sees 0 < 4, shows the first slide, sets the index
	  			// to 1 and re-arms the timer. The recursion never goes deeper than one level.
	  			if (slide_index < imgid.length) {
	                ImageView cover = (ImageView) (findViewById(R.id.imageView1));
	              // slide_index runs 0..3 here, so this reads slide1.jpg through slide4.jpg; a file that
	              // cannot be decoded yields null and leaves the view without an image.
	              Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/mashhadnama/slide"+(slide_index+1)+".jpg");
	              cover.setImageBitmap(bitmap);

	                slide_index++;
	            } else {
	                slide_index = 0;
	                updateUI(1);
	            }
	        }
	  		else
	  		{
	  			if (slide_index < imgid.length) {
	                ImageView cover = (ImageView) (findViewById(R.id.imageView1));
	                // The fallback path when the folder holds too few entries or cannot be listed.
	                cover.setImageResource(imgid[slide_index]);
	                slide_index++;
	            } else {
	                slide_index = 0;
	                updateUI(1);
	            }
	  		}
    	}
    	
    }
	
	 /**
	  * Shows a titled message with a single button that only cancels the dialog.
	  */
	 public void showAlertDialog(Context context, String title, String message,
	            Boolean status) {
	        final AlertDialog alertDialog = new AlertDialog.Builder(context)
	                .create();

	        // Setting Dialog Title
	        alertDialog.setTitle(title);

	        // Setting Dialog Message
	        alertDialog.setMessage(message);

	        // Setting Cancel Button
	        alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {

	           public void onClick(DialogInterface dialog, int which) {
	                alertDialog.cancel();
	                
	            }
	        });

	        // Showing Alert Message
	        alertDialog.show();
	    }
	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Preferences are read before setContentView because the layout choice depends on the
        // language.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        login_pref = prefs.getBoolean("login", false);
    	fname_pref = prefs.getString("fname", "");
 		lname_pref = prefs.getString("lname", "");
 		language_pref = prefs.getString("language", "F");
 		avatar_pref = prefs.getString("avatar", "");
 		notification_pref = prefs.getInt("notification", 1);
 		
 		
 		// English gets its own layout file; Arabic and Farsi share main_page.
 		if(language_pref.contains("E"))
 			setContentView(R.layout.main_page_en);
		else
 		setContentView(R.layout.main_page);

 		// UNIVERSAL IMAGE LOADER SETUP
 		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
 				getApplicationContext()).build();

        ImageLoader.getInstance().init(config);

 		// DISPLAY IMAGE OPTIONS
 		Displayoptions = new DisplayImageOptions.Builder()
 				.showImageOnLoading(R.drawable.login_img)
 				.showImageForEmptyUri(R.drawable.login_img)
 				.showImageOnFail(R.drawable.login_img).resetViewBeforeLoading(true)
 				.delayBeforeLoading(1000).cacheInMemory(false)
 				.cacheOnDisk(true).considerExifParams(false)
 				.bitmapConfig(Bitmap.Config.ARGB_8888)
 				.build();
 		
 		// Both fonts are loaded from assets. tf goes on the Arabic and Farsi labels and several
 		// menu texts; tf2, the bold file, goes on the title and the settings checkbox.
 		tf = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia.ttf");
 		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Mj_Tunisia Bd.ttf");
 		
 		TextView title = (TextView)this.findViewById(R.id.title);
 		title.setTypeface(tf2);
 		
 		TextView txt2 = (TextView)this.findViewById(R.id.textView2);
 		TextView txt3 = (TextView)this.findViewById(R.id.textView3);
 		TextView txt4 = (TextView)this.findViewById(R.id.textView4);
 		TextView txt5 = (TextView)this.findViewById(R.id.textView5);
 		TextView txt6 = (TextView)this.findViewById(R.id.textView6);
 		TextView txt7 = (TextView)this.findViewById(R.id.textView7);
 		TextView txt8 = (TextView)this.findViewById(R.id.textView8);
 		TextView txt9 = (TextView)this.findViewById(R.id.textView9);
 		TextView txt10 = (TextView)this.findViewById(R.id.textView10);
 		TextView txt11 = (TextView)this.findViewById(R.id.textView11);
 		TextView txt12 = (TextView)this.findViewById(R.id.TextView01);
 		TextView txt13 = (TextView)this.findViewById(R.id.TextView02);
 		
 		// English labels keep the layout's typeface; the Arabic and Farsi branches set tf on each
 		// label. Every text passes through Farsi.Convert whatever the language.
 		if (language_pref.contains("E")) // ENGLISH
		 {
 			txt2.setText(Farsi.Convert("Shrines"));
 			txt3.setText(Farsi.Convert("Hotels"));
 			txt4.setText(Farsi.Convert("Shopping"));
 			txt5.setText(Farsi.Convert("Parks"));
 			txt6.setText(Farsi.Convert("Recreation"));
 			txt7.setText(Farsi.Convert("Monuments"));
 			txt11.setText(Farsi.Convert("Food"));
 			txt12.setText(Farsi.Convert("Clothing"));
 			
 			txt8.setText(Farsi.Convert("Cinemas"));
 			txt13.setText(Farsi.Convert("Gas Stations"));
 			txt9.setText(Farsi.Convert("Hospitals"));
 			txt10.setText(Farsi.Convert("Transport"));
 			
 			
		 }
        else if (language_pref.contains("A")) // ARABIC
		{
        	txt2.setText(Farsi.Convert("الأضرحة"));
        	txt2.setTypeface(tf);
        	txt3.setText(Farsi.Convert("الفنادق"));
        	txt3.setTypeface(tf);
        	txt4.setText(Farsi.Convert("التسوق"));
        	txt4.setTypeface(tf);
        	txt5.setText(Farsi.Convert("حدائق"));
        	txt5.setTypeface(tf);
        	txt6.setText(Farsi.Convert("المناطق الترفيهية"));
        	txt6.setTypeface(tf);
        	txt7.setText(Farsi.Convert("تاریخی"));
        	txt7.setTypeface(tf);
        	txt11.setText(Farsi.Convert("المطاعم"));
        	txt11.setTypeface(tf);
        	txt12.setText(Farsi.Convert("ملابس"));
        	txt12.setTypeface(tf);
        	
        	
        	txt8.setText(Farsi.Convert("السينما"));
        	txt8.setTypeface(tf);
        	txt13.setText(Farsi.Convert("محطة بنزين"));
        	txt13.setTypeface(tf);
        	txt9.setText(Farsi.Convert("المستشفيات"));
        	txt9.setTypeface(tf);
        	txt10.setText(Farsi.Convert("المركبات"));
        	txt10.setTypeface(tf);
		}
        else
        {
        	 txt2.setText(Farsi.Convert("زیارتگاه ها"));
        	 txt2.setTypeface(tf);
        	 txt3.setText(Farsi.Convert("هتل ها"));
        	 txt3.setTypeface(tf);
        	 txt4.setText(Farsi.Convert("مراکز خرید"));
        	 txt4.setTypeface(tf);
        	 txt5.setText(Farsi.Convert("تفرجگاه ها"));
        	 txt5.setTypeface(tf);
        	 txt6.setText(Farsi.Convert("مناطق تفریحی"));
        	 txt6.setTypeface(tf);
        	 txt7.setText(Farsi.Convert("آثار تاریخی"));
        	 txt7.setTypeface(tf);
        	 txt11.setText(Farsi.Convert("خوراک"));
        	 txt11.setTypeface(tf);
        	 txt12.setText(Farsi.Convert("پوشاک"));
        	 txt12.setTypeface(tf);
        	 
        	 txt8.setText(Farsi.Convert("سینماها"));
        	 txt8.setTypeface(tf);
        	 txt13.setText(Farsi.Convert("جایگاه سوخت"));
        	 txt13.setTypeface(tf);
        	 txt9.setText(Farsi.Convert("بیمارستان ها"));
        	 txt9.setTypeface(tf);
        	 txt10.setText(Farsi.Convert("حمل و نقل"));
        	 txt10.setTypeface(tf);
        }
 		
        // The same imageView1 that updateUI draws into.
        slideshow = (ImageView) this.findViewById(R.id.imageView1);
        main_panel = (RelativeLayout)this.findViewById(R.id.main_panel);
        final Button next = (Button)this.findViewById(R.id.next);
        next.setOnClickListener(listener);
        final Button prev = (Button)this.findViewById(R.id.prev);
        prev.setOnClickListener(listener);
        
        
        // The slideshow waits for the panel animation. When it ends, the listener fades in the
        // slideshow and the arrow buttons and makes the first updateUI call, which starts the
        // timer loop.
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_to_bottom);
        main_panel.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener ()
        {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
            	fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(1000);
                slideshow.setVisibility(View.VISIBLE);
                slideshow.setAnimation(fadeIn);
                
                updateUI(1);
                
                next.setVisibility(View.VISIBLE);
                next.setAnimation(fadeIn);
                prev.setVisibility(View.VISIBLE);
                prev.setAnimation(fadeIn);
            }
         });
        
		// Menu reads language_pref and login_pref and looks up views, so it must run after the
		// preferences are read and after setContentView. It also assigns name, avatar and
		// avatar_logout, which onResume uses.
		Menu();
		
		helper = new databaseHelper(this);
        database = helper.openDataBase();
        
        // When the first column of the first row is 0, one flag row with value 2 is inserted, so
        // the table is seeded only once.
        Cursor flag_cnt = helper.flag_cnt();
    	if ( flag_cnt != null ) 
    	{
    		flag_cnt.moveToFirst();
    		int cnt = flag_cnt.getInt(0);
        	if(cnt == 0)
        		helper.insert_flag(2);
    	}
        flag_cnt.close();
        
        
        // Addressed by component, like the intents in SettingsDialog; Android 5+ refuses implicit service intents.
        startService(new Intent(this, NotificationService.class));
        
        // The slideshow height follows the screen width at a 2.32:1 ratio. For example, 1080 px
        // wide gives 1080/2.32 = 465.5, cast down to 465 px.
        DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    float sc_wid = dm.widthPixels ;
	    slideshow.getLayoutParams().height = (int) (sc_wid/2.32);
        
        
	    
	    
	    // The same folder check as in updateUI, so full is already set when the first slide is
	    // drawn.
	    File theDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mashhadnama");
 		try
 		{
			if (!theDir.exists()) {
		        theDir.mkdir();
		    }

			if(theDir.listFiles() != null)
			{
			    File[] childfile = theDir.listFiles();
			    Log.i("file no is ", Integer.toString(childfile.length));
			    if(childfile.length<3)
			    	full = false;
			    else
			    	full = true;
			}
		} 
 		catch (Exception e) 
		{
			Log.e("Error: ", e.getMessage());
		}
 		
        // Set here, before the panel animation can end and make the first updateUI call, which
        // unboxes this flag.
        stop_slideshow = false;
	    
	    // All twelve category buttons share the one listener below, which dispatches on view id.
	    ziarati = (ImageButton) findViewById(R.id.ziarati);
        ziarati.setOnClickListener(listener);
        
        hotels = (ImageButton) findViewById(R.id.hotels);
        hotels.setOnClickListener(listener);
        
        tejari = (ImageButton) findViewById(R.id.tejari);
        tejari.setOnClickListener(listener);
        
        sabz = (ImageButton) findViewById(R.id.sabz);
        sabz.setOnClickListener(listener);
        
        tafrihi = (ImageButton) findViewById(R.id.tafrihi);
        tafrihi.setOnClickListener(listener);
        
        tarikhi = (ImageButton) findViewById(R.id.tarikhi);
        tarikhi.setOnClickListener(listener);
        
        hospital = (ImageButton) findViewById(R.id.hospital);
        hospital.setOnClickListener(listener);
        
        cinema = (ImageButton) findViewById(R.id.cinema);
        cinema.setOnClickListener(listener);
        
        plane = (ImageButton) findViewById(R.id.plane);
        plane.setOnClickListener(listener);
        
        food = (ImageButton) findViewById(R.id.food);
        food.setOnClickListener(listener);
        
        pooshak = (ImageButton) findViewById(R.id.pooshak);
        pooshak.setOnClickListener(listener);
        
        fuel = (ImageButton) findViewById(R.id.fuel_station);
        fuel.setOnClickListener(listener);
       
        
    }
	
	/**
	 * Handles the two slideshow arrows and the category buttons. Each category case opens one
	 * activity, for example tarikhi opens mooze, plane opens airport and fuel_station opens
	 * petrol.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) 
        {
        	
           switch(v.getId()) 
           {    
	       case R.id.prev:
	            // Because the visible slide is slide_index-1, stepping back one means subtracting
	            // two: with slide_index=3 (slide 2 showing) slide_index becomes 1 and updateUI shows
	            // slide 1. With the first slide showing (slide_index=1) it jumps to the last index, 3.
	            if (slide_index > 1) {
	                slide_index -= 2;
	            } else {
	                slide_index = imgid.length - 1;
	            }
	            updateUI(2);
	            break;

        
			// slide_index already names the following slide, so one updateUI call moves forward.
			// It also restarts the 4-second wait.
			case R.id.next:
				 updateUI(1);
				 break;
				 
					
			case R.id.tejari:
		    {
		    	Intent intent1 = new Intent (main_page.this, tejari.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.hotels:
		    {
		    	Intent intent1 = new Intent (main_page.this, hotels.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.ziarati:
		    {
		    	Intent intent1 = new Intent (main_page.this, ziaratgah.class);
		    	startActivity(intent1);
		    	break;
		    }
			
			case R.id.tarikhi:
		    {
		    	Intent intent1 = new Intent (main_page.this, mooze.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.tafrihi:
		    {
		    	Intent intent1 = new Intent (main_page.this, tafrihi.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.sabz:
		    {
		    	Intent intent1 = new Intent (main_page.this, sabz.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.cinema:
		    {
		    	Intent intent1 = new Intent (main_page.this, cinema.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.pooshak:
		    {
		    	Intent intent1 = new Intent (main_page.this, pooshak.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.food:
		    {
		    	Intent intent1 = new Intent (main_page.this, food.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.plane:
		    {
		    	Intent intent1 = new Intent (main_page.this, airport.class);
		    	startActivity(intent1);
		    	break;
		    }
			case R.id.hospital:
		    {
		    	Intent intent1 = new Intent (main_page.this, hospitals.class);
		    	startActivity(intent1);
		    	break;
		    }

			case R.id.fuel_station:
		    {
		    	Intent intent1 = new Intent (main_page.this, petrol.class);
		    	startActivity(intent1);
		    	break;
		    }
			
         }
	 }
 };
	
	/**
	 * When the window regains focus while the slideshow is still invisible, meaning the entry
	 * animation has not finished, the animation is attached to the panel again so its end can
	 * still start the slideshow.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)  
	{
	    super.onWindowFocusChanged(hasFocus); 
	    
	    if (hasFocus)  
	    {
	    	if(slideshow.getVisibility()==View.INVISIBLE)
	    	{
	    		main_panel.setAnimation(anim);
	    	}
	    }
	}
	
	
	
	/**
	 * A confirmation dialog without a title. The button set with setButton2 clears login in both
	 * memory and preferences and shows a toast; the other only cancels. The name and avatar views
	 * are not redrawn here; onResume updates them the next time the screen returns.
	 */
	public void showAlertDialog(Context context, String message,
            Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // yes Button
        alertDialog.setButton2("بله", new DialogInterface.OnClickListener() {

           public void onClick(DialogInterface dialog, int which) {
        	    login_pref = false;
         		SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("login", false);
                editor.commit();
                Toast.makeText(getApplicationContext(), "شما با موفقیت خارج شدید." , Toast.LENGTH_LONG).show();
				
            }
        });
        
        // No Button
        alertDialog.setButton("خیر", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                 alertDialog.cancel();
                 
             }
         });
        

        // Showing Alert Message
        alertDialog.show();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Login and names are re-read on every return, so a login or logout done in another screen
		// shows up here. avatar_pref comes from onStart, which runs before onResume.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		fname_pref = prefs.getString("fname", "NoValue!");
		lname_pref = prefs.getString("lname", "NoValue!");
				
	
		// Follows the same display rule as Menu. The "NoValue!" defaults only matter if login is
		// true while a name key is missing.
		if(login_pref == true){
			name.setText(fname_pref+" "+lname_pref);
			
			imageLoader.displayImage(avatar_pref,avatar,Displayoptions);
			avatar.setBackgroundResource(0);
			avatar.setVisibility(View.VISIBLE);
			avatar_logout.setVisibility(View.INVISIBLE);
		}
		else
		{
			avatar.setVisibility(View.INVISIBLE);
			avatar_logout.setVisibility(View.VISIBLE);
			if (language_pref.contains("E")) 
			{
				name.setText("User Login");
			}
			else if (language_pref.contains("A")) 
			{
				name.setText("تسجيل الدخول");
			}
			else
			{
				name.setText("ورود کاربر");
			}
		}
	
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Keeps the preference fields current before onResume uses them; avatar_pref is refreshed
		// only here and in onCreate.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		login_pref = prefs.getBoolean("login", false);
		fname_pref = prefs.getString("fname", "NoValue!");
		lname_pref = prefs.getString("lname", "NoValue!");
		avatar_pref = prefs.getString("avatar", "");

		// Google Analytics implementation
		EasyTracker.getInstance(this).activityStart(this); 
	}
	/**
	 * Bound to the looper of the thread that builds the activity, so updateUI runs on the UI
	 * thread. Only message code 0 is used.
	 */
	class RefreshHandler extends Handler {    
       
		@Override
        public void handleMessage(Message msg) {
            updateUI(1);
        }

        public void sleep(long delayMillis) {
            // Removing first keeps at most one pending slide message, however often sleep is
            // called.
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };
    
	public void Menu()
	{
		menu = new SlidingMenu(this);
		// The English menu slides in from the right and the other languages from the left, each
		// with its own shadow drawable.
		if (language_pref.contains("E")) 
        {   
			menu.setMode(SlidingMenu.RIGHT);
			menu.setShadowDrawable(R.drawable.shadow2);
        }
		else{
			menu.setMode(SlidingMenu.LEFT);
			menu.setShadowDrawable(R.drawable.shadow);
		}
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidth(30);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		
		DisplayMetrics display = getResources().getDisplayMetrics();  
		int sc_wid = display.widthPixels;
		// The menu takes two thirds of the screen width, with a floor of 100 px. For example, 1080
		// px gives 720; 120 px would give 80, which is raised to 100.
		int menu_width = sc_wid - (sc_wid / 3);
		
		if(menu_width<100)
			menu_width = 100;
		
		menu.setBehindWidth(menu_width);
		
		menu.setMenu(R.layout.sliding_menu);
		
		ImageView menu_btn = (ImageView) this.findViewById(R.id.menu);
		menu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menu.showMenu();
			
			}
		});
		
		name = (TextView)this.findViewById(R.id.name);
		name.setTypeface(tf);
		
		avatar = (ImageView)this.findViewById(R.id.avatar);
		avatar_logout = (ImageView)this.findViewById(R.id.logout_avatar);
		
		if(login_pref == true)
		{
			name.setText(fname_pref+" "+lname_pref);
			imageLoader.displayImage(avatar_pref,avatar,Displayoptions);
			avatar.setBackgroundResource(0);
			avatar.setVisibility(View.VISIBLE);
			avatar_logout.setVisibility(View.INVISIBLE);
		}
		else{
			avatar.setVisibility(View.INVISIBLE);
			avatar_logout.setVisibility(View.VISIBLE);
			if (language_pref.contains("E")) 
			{
				name.setText("User Login");
			}
			else if (language_pref.contains("A")) 
			{
				name.setText("تسجيل الدخول");
			}
			else
			{
				name.setText("ورود کاربر");
			}
		}
		
		// The name, avatar and logged-out avatar share one rule, checked at click time: open login
		// when not logged in, otherwise open the profile screen.
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( login_pref == false )
	            {
	        		Intent i = new Intent(main_page.this, login.class);
	                startActivity(i);
	            }
	            else
	            {
	            	Intent i = new Intent(main_page.this, ProfileInfo.class);
	                startActivity(i);
	            }
			}
		});
		
		avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( login_pref == false )
	            {
	        		Intent i = new Intent(main_page.this, login.class);
	                startActivity(i);
	            }
	            else
	            {
	            	Intent i = new Intent(main_page.this, ProfileInfo.class);
	                startActivity(i);
	            }
			}
		});
		
		avatar_logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( login_pref == false )
	            {
	        		Intent i = new Intent(main_page.this, login.class);
	                startActivity(i);
	            }
	            else
	            {
	            	Intent i = new Intent(main_page.this, ProfileInfo.class);
	                startActivity(i);
	            }
			}
		});
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		
		// These positions assume the spinner lists Farsi, English and Arabic in that order. With a
		// matching preselection, the spinner's first onItemSelected call writes back the same
		// language and does not rebuild the screen.
		if (language_pref.contains("E")) 
			spinner.setSelection(1);
		else if (language_pref.contains("A")) 
			spinner.setSelection(2);
		else
			spinner.setSelection(0);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			   @Override
			   public void onItemSelected(AdapterView<?> parentView,
			     View selectedItemView, int position, long id) 
			   {
				   String lan,spinner_txt;
				   // The code is derived from the item text: a match on the first letter tested
				   // gives F, on the second A, and anything else E.
				   spinner_txt = String.valueOf(spinner.getSelectedItem());
					if(spinner_txt.contains("ف"))
						lan = "F";
					else if(spinner_txt.contains("ع"))
						lan = "A";
					else
						lan = "E";
					
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("language", lan);
					editor.commit();
					// Only a real change reruns onCreate with the empty bundle, rebuilding the
					// layout, labels and menu in the new language; re-selecting the current
					// language only rewrites the preference.
					if(!lan.equals(language_pref))
					{
						onCreate(bundle);
					}
			   }

			   @Override
			   public void onNothingSelected(AdapterView<?> parentView) {
			   }

		});
		
		Button language = (Button)this.findViewById(R.id.language);
		language.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button opens the hidden spinner's drop-down, so both paths reach the same
				// selection handler.
				spinner.performClick();
			}
		});
		
		Button news = (Button)this.findViewById(R.id.news);
		news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(main_page.this,news.class);
		        startActivity(intent1);
			}
		});
		
		Button settings = (Button)this.findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingsDialog();	
			}
		});
		
		Button suggestions = (Button)this.findViewById(R.id.suggestions);
		suggestions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(main_page.this,suggestions.class);
		        startActivity(intent1);
			}
		});
		
		Button rules = (Button)this.findViewById(R.id.rules);
		rules.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(main_page.this,rules.class);
		        startActivity(intent1);
			}
		});

		Button about = (Button)this.findViewById(R.id.aboutus);
		about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(main_page.this,aboutme.class);
		        startActivity(intent1);
			}
		});
	}
	
	public void SettingsDialog()
	{
		// The checkbox starts from notification_pref. Nothing is saved until submit is pressed, so
		// closing the dialog any other way leaves the setting and the service unchanged.
		final Dialog d = new Dialog(main_page.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.settings_dialog);
		
		final CheckBox notif = (CheckBox) d.findViewById(R.id.notif_authority);
		notif.setTypeface(tf2);
		if(notification_pref == 1)
		{
			notif.setChecked(true);
		}
		else
			notif.setChecked(false);
		
		Button submit = (Button)d.findViewById(R.id.submit);
		submit.setTypeface(tf);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// The stored value and the service state are changed together: checked writes 1
				// and starts the service, unchecked writes 0 and stops it.
				if(notif.isChecked())
				{
					SharedPreferences.Editor editor = prefs.edit();
	                editor.putInt("notification", 1);
	 				editor.commit();

	 				startService(new Intent(getApplicationContext(), NotificationService.class));
					
				}
				else
				{
					SharedPreferences.Editor editor = prefs.edit();
	                editor.putInt("notification", 0);
	 				editor.commit();

	 				stopService(new Intent(getApplicationContext(), NotificationService.class));
				}
				
				// Re-reading the value here makes the next opening of the dialog show the choice
				// just saved.
				notification_pref = prefs.getInt("notification", 1);
				d.dismiss();
			}
		});
		
		d.show();	
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Google Analytics implementation
		EasyTracker.getInstance(this).activityStop(this); 
		// The slideshow pauses while the screen is not shown; onRestart starts it again.
		refreshHandler.removeMessages(0);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-arms the slideshow that onStop paused; sleep drops any pending message first, so only
		// one timer runs.
		refreshHandler.sleep(4000);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String language_value = prefs.getString("language", "F");
		// A language changed in another screen while this one was stopped is caught here and
		// rebuilds the screen through onCreate.
		if(!language_value.equals(language_pref))
			onCreate(bundle);
	}
}

/*
 * Lets the user tick hotel amenities and turns the ticks into a query string for a results screen.
 * onCreate reads the language and device type from shared preferences and the telephony service,
 * picks one of four layouts, scales the cover image, and labels every checkbox in English, Arabic
 * or Persian. The search button's listener then reads the checkboxes, builds a chain of
 * intersected conditions in the `command` field, and passes it to `adv_search_results`. If no box
 * is ticked, it shows a toast instead.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class advance_search extends Activity {
	/**
	 * Collects one clause per ticked amenity during a click. It starts empty, and the activity
	 * finishes right after a non-empty send. So a click with nothing ticked leaves it empty for
	 * the next click.
	 */
	String command = "";
	SharedPreferences prefs;
	Boolean login_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reads the default shared preferences. The language defaults to "F", which contains
		// neither "E" nor "A", so Persian is the fallback in every branch below.
		prefs = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
		login_pref = prefs.getBoolean("login", false);
		String language_value = prefs.getString("language", "F");
		
		// The tablet layouts are used when the device has no phone radio or the `isTablet` bool
		// resource is true. Within each pair, only a language containing "E" gets the English
		// layout. Arabic shares the Persian layouts.
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if(manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet)){
        	if(language_value.contains("E"))
           	 setContentView(R.layout.advance_search_en_tab);
           else
           	setContentView(R.layout.advance_search_tab); 
    	}
        else{
        	if(language_value.contains("E"))
          	 setContentView(R.layout.advance_search_en);
          else
          	setContentView(R.layout.advance_search);
        }
		
		
		// The cover's height is set from the screen width at a fixed 1 : 2.32 ratio. For example,
		// 1080 px wide gives 1080 / 2.32 ≈ 465.5, which is truncated to 465 px. It is set here,
		// before the first layout pass.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float width = metrics.widthPixels;
		ImageView cover = (ImageView) findViewById(R.id.h_cover);
		cover.getLayoutParams().height = (int) (width/2.32);
		
		// These are 31 checkboxes with ids CheckBox01 and then CheckBox1 to CheckBox30. They are
		// final so the anonymous click listener below can read their state.
		final CheckBox labi = (CheckBox)findViewById(R.id.CheckBox01);
		final CheckBox coffeeshop = (CheckBox)findViewById(R.id.CheckBox1);
		final CheckBox mahvare = (CheckBox)findViewById(R.id.CheckBox2);
		final CheckBox l_internet = (CheckBox)findViewById(R.id.CheckBox3);
		final CheckBox m_internet = (CheckBox)findViewById(R.id.CheckBox4);
		final CheckBox namazkhane = (CheckBox)findViewById(R.id.CheckBox5);
		final CheckBox salon_varzeshi = (CheckBox)findViewById(R.id.CheckBox6);
		final CheckBox shop = (CheckBox)findViewById(R.id.CheckBox7);
		final CheckBox tea_sonati = (CheckBox)findViewById(R.id.CheckBox8);
		final CheckBox billiard = (CheckBox)findViewById(R.id.CheckBox9);
		final CheckBox pool = (CheckBox)findViewById(R.id.CheckBox10);
		final CheckBox sona = (CheckBox)findViewById(R.id.CheckBox11);
		final CheckBox jakoozi = (CheckBox)findViewById(R.id.CheckBox12);
		final CheckBox restaurant = (CheckBox)findViewById(R.id.CheckBox13);
		final CheckBox parking_ekhtesasi = (CheckBox)findViewById(R.id.CheckBox14);
		final CheckBox parking_sarpoosh = (CheckBox)findViewById(R.id.CheckBox15);
		final CheckBox haram_service = (CheckBox)findViewById(R.id.CheckBox16);
		final CheckBox laundry = (CheckBox)findViewById(R.id.CheckBox17);
		final CheckBox coffeenet = (CheckBox)findViewById(R.id.CheckBox18);
		final CheckBox gamenet = (CheckBox)findViewById(R.id.CheckBox19);
		final CheckBox tennis = (CheckBox)findViewById(R.id.CheckBox20);
		final CheckBox elevator = (CheckBox)findViewById(R.id.CheckBox21);
		final CheckBox conference = (CheckBox)findViewById(R.id.CheckBox22);
		final CheckBox children_park = (CheckBox)findViewById(R.id.CheckBox23);
		final CheckBox agans_mosaferati = (CheckBox)findViewById(R.id.CheckBox24);
		final CheckBox khanedari = (CheckBox)findViewById(R.id.CheckBox25);
		final CheckBox sabz = (CheckBox)findViewById(R.id.CheckBox26);
		final CheckBox gasht = (CheckBox)findViewById(R.id.CheckBox27);
		final CheckBox taxi_service = (CheckBox)findViewById(R.id.CheckBox28);
		final CheckBox amanat = (CheckBox)findViewById(R.id.CheckBox29);
		final CheckBox transfer = (CheckBox)findViewById(R.id.CheckBox30);
		
		TextView txt = (TextView)findViewById(R.id.description);
		TextView header = (TextView)findViewById(R.id.header);
		Button search = (Button)findViewById(R.id.search);
		
		// The font is loaded once from the assets and applied only in the Arabic and Persian
		// branches. The English branch keeps the layout's own font.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYEKAN.TTF");
    	
    	// "E" is tested before "A", so a language value containing both letters is treated as
    	// English.
    	if(language_value.contains("E")){
    		txt.setText("By using the Advanced Search, you will be able to find the hotels by your favorite amenities.");
    		header.setText("Advanced Search");
    		search.setText("Search");
    		labi.setText("Lobby");
    		coffeeshop.setText("Coffee Shop");
    		mahvare.setText("Satellite");
    		l_internet.setText("Internet in the Lobby");
    		m_internet.setText("Internet in the Room");
    		namazkhane.setText("Mosque");
    		salon_varzeshi.setText("Gym");
    		shop.setText("Shop");
    		tea_sonati.setText("Traditional Tea Houses");
    		billiard.setText("Billiard");
    		pool.setText("Pool");
    		sona.setText("Sauna");
    		jakoozi.setText("Jacuzzi");
    		restaurant.setText("Restaurant");
    		parking_ekhtesasi.setText("Private Parking");
    		parking_sarpoosh.setText("Parking lot");
    		haram_service.setText("Shrine Service");
    		laundry.setText("Laundry");
    		coffeenet.setText("Coffee net");
    		gamenet.setText("Game net");
    		tennis.setText("Tennis");
    		elevator.setText("Elevator");
    		conference.setText("Conference Room");
    		children_park.setText("Playground");
    		agans_mosaferati.setText("Travel Agency");
    		khanedari.setText("Housekeeping Services");
    		sabz.setText("Park");
    		gasht.setText("Tour the city and outside the city");
    		taxi_service.setText("Taxi Services");
    		amanat.setText("Trust Fund");
    		transfer.setText("Airport Transfer");
    	}
    	else if(language_value.contains("A")){
    		// Only the description, the header and the button go through `Farsi.Convert`. The
    		// checkbox labels are set from the raw strings.
    		txt.setText(Farsi.Convert("اختيار المرافق المفضلة لديك:"));
    		txt.setTypeface(tf);
    		header.setText(Farsi.Convert("بحث متقدم"));
    		header.setTypeface(tf);
    		search.setText(Farsi.Convert("بحث"));
    		search.setTypeface(tf);
    		labi.setText("بهو");
    		labi.setTypeface(tf);
    		coffeeshop.setText("كوفى شوب");
    		coffeeshop.setTypeface(tf);
    		mahvare.setText("هوائي الأقمار الصناعية");
    		mahvare.setTypeface(tf);
    		l_internet.setText("الإنترنت في بهو الفندق");
    		l_internet.setTypeface(tf);
    		m_internet.setText("الإنترنت في الغرفة");
    		m_internet.setTypeface(tf);
    		namazkhane.setText("مسجد");
    		namazkhane.setTypeface(tf);
    		salon_varzeshi.setText("الجمنازيوم");
    		salon_varzeshi.setTypeface(tf);
    		shop.setText("متجر");
    		shop.setTypeface(tf);
    		tea_sonati.setText("المقاهي التقليدية");
    		tea_sonati.setTypeface(tf);
    		billiard.setText("البلياردو");
    		billiard.setTypeface(tf);
    		pool.setText("تجمع");
    		pool.setTypeface(tf);
    		sona.setText("ساونا");
    		sona.setTypeface(tf);
    		jakoozi.setText("جاكوزي");
    		jakoozi.setTypeface(tf);
    		restaurant.setText("مطعم");
    		restaurant.setTypeface(tf);
    		parking_ekhtesasi.setText("قوف السيارات");
    		parking_ekhtesasi.setTypeface(tf);
    		parking_sarpoosh.setText("موقف للسيارات");
    		parking_sarpoosh.setTypeface(tf);
    		haram_service.setText("خدمة الضريح");
    		haram_service.setTypeface(tf);
    		laundry.setText("غسيل");
    		laundry.setTypeface(tf);
    		coffeenet.setText("\u06a9\u0627\u0641\u06cc \u0646\u062a");
    		coffeenet.setTypeface(tf);
    		gamenet.setText("کیم نت");
    		gamenet.setTypeface(tf);
    		tennis.setText("تنس");
    		tennis.setTypeface(tf);
    		elevator.setText("مصعد");
    		elevator.setTypeface(tf);
    		conference.setText("غرفة الاجتماعات");
    		conference.setTypeface(tf);
    		children_park.setText("ملعب");
    		children_park.setTypeface(tf);
    		agans_mosaferati.setText("وكالة سفر");
    		agans_mosaferati.setTypeface(tf);
    		khanedari.setText("خدمات التدبير المنزلي");
    		khanedari.setTypeface(tf);
    		sabz.setText("حدیقه");
    		sabz.setTypeface(tf);
    		gasht.setText("بجولة في المدينة وخارج المدينة");
    		gasht.setTypeface(tf);
    		taxi_service.setText("خدمات سيارات الأجرة");
    		taxi_service.setTypeface(tf);
    		amanat.setText("الصندوق الاستئماني");
    		amanat.setTypeface(tf);
    		transfer.setText("نقل المطار");
    		transfer.setTypeface(tf);
    	}
    	else{
    		// This branch is the fallback for any language value without "E" or "A", including the
    		// default "F". As in the Arabic branch, only the top three texts pass through
    		// `Farsi.Convert`.
    		txt.setText(Farsi.Convert("جست و جوی پیشرفته به شما این امکان را می دهد تا هتل مورد نظر خود را بر اساس امکانات مورد علاقه ی خود پیدا کنید:"));
    		txt.setTypeface(tf);
    		header.setText(Farsi.Convert("جست و جوی پیشرفته"));
    		header.setTypeface(tf);
    		search.setText(Farsi.Convert("جست و جو"));
    		search.setTypeface(tf);
    		labi.setText("لابی");
    		labi.setTypeface(tf);
    		coffeeshop.setText("کافی شاپ");
    		coffeeshop.setTypeface(tf);
    		mahvare.setText("ماهواره");
    		mahvare.setTypeface(tf);
    		l_internet.setText("اینترنت در لابی");
    		l_internet.setTypeface(tf);
    		m_internet.setText("اینترنت در واحد");
    		m_internet.setTypeface(tf);
    		namazkhane.setText("نمازخانه");
    		namazkhane.setTypeface(tf);
    		salon_varzeshi.setText("سالن ورزشی");
    		salon_varzeshi.setTypeface(tf);
    		shop.setText("فروشگاه و غرفه");
    		shop.setTypeface(tf);
    		tea_sonati.setText("چای خانه سنتی");
    		tea_sonati.setTypeface(tf);
    		billiard.setText("بیلیارد");
    		billiard.setTypeface(tf);
    		pool.setText("استخر");
    		pool.setTypeface(tf);
    		sona.setText("سونا");
    		sona.setTypeface(tf);
    		jakoozi.setText("جکوزی");
    		jakoozi.setTypeface(tf);
    		restaurant.setText("رستوران");
    		restaurant.setTypeface(tf);
    		parking_ekhtesasi.setText("پارکینگ اختصاصی هتل");
    		parking_ekhtesasi.setTypeface(tf);
    		parking_sarpoosh.setText("پارکینگ سرپوشیده");
    		parking_sarpoosh.setTypeface(tf);
    		haram_service.setText("سرویس حرم");
    		haram_service.setTypeface(tf);
    		laundry.setText("لاندری");
    		laundry.setTypeface(tf);
    		coffeenet.setText("کافی نت");
    		coffeenet.setTypeface(tf);
    		gamenet.setText("گیم نت");
    		gamenet.setTypeface(tf);
    		tennis.setText("زمین تنیس");
    		tennis.setTypeface(tf);
    		elevator.setText("آسانسور");
    		elevator.setTypeface(tf);
    		conference.setText("سالن کنفرانس");
    		conference.setTypeface(tf);
    		children_park.setText("پارک کودکان");
    		children_park.setTypeface(tf);
    		agans_mosaferati.setText("آژانس خدمات مسافرتی");
    		agans_mosaferati.setTypeface(tf);
    		khanedari.setText("خدمات خانه داری");
    		khanedari.setTypeface(tf);
    		sabz.setText("فضای سبز");
    		sabz.setTypeface(tf);
    		gasht.setText("گشت درون شهری و برون شهری");
    		gasht.setTypeface(tf);
    		taxi_service.setText("تاکسی سرویس");
    		taxi_service.setTypeface(tf);
    		amanat.setText("صندوق امانات اختصاصی");
    		amanat.setTypeface(tf);
    		transfer.setText("ترانسفر رایگان فرودگاه");
    		transfer.setTypeface(tf);
    	}
		
		// The query is built only when the button is clicked, so it reflects the boxes' final
		// state, not the order in which they were ticked.
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clauses are appended in the fixed order of these checks. The matched names are
				// always these Persian strings, whatever the display language. They do not always
				// equal the Persian labels above (the shop box matches a shorter name than its
				// label), so editing a label leaves the query unchanged.
				if(labi.isChecked())
					command += " intersect name='لابی' and value=1";
				if(coffeeshop.isChecked())
					command += " intersect name='کافی شاپ' and value=1";
				if(mahvare.isChecked())
					command += " intersect name='ماهواره' and value=1";
				if(l_internet.isChecked())
					command += " intersect name='اینترنت در لابی' and value=1";
				if(m_internet.isChecked())
					command += " intersect name='اینترنت در واحد' and value=1";
				if(namazkhane.isChecked())
					command += " intersect name='نمازخانه' and value=1";
				if(salon_varzeshi.isChecked())
					command += " intersect name='سالن ورزشی' and value=1";
				if(shop.isChecked())
					command += " intersect name='فروشگاه' and value=1";
				if(tea_sonati.isChecked())
					command += " intersect name='چای خانه سنتی' and value=1";
				if(billiard.isChecked())
					command += " intersect name='بیلیارد' and value=1";
				if(pool.isChecked())
					command += " intersect name='استخر' and value=1";
				if(sona.isChecked())
					command += " intersect name='سونا' and value=1";
				if(jakoozi.isChecked())
					command += " intersect name='جکوزی' and value=1";
				if(restaurant.isChecked())
					command += " intersect name='رستوران' and value=1";
				if(parking_ekhtesasi.isChecked())
					command += " intersect name='پارکینگ اختصاصی هتل' and value=1";
				if(parking_sarpoosh.isChecked())
					command += " intersect name='پارکینگ سرپوشیده' and value=1";
				if(haram_service.isChecked())
					command += " intersect name='سرویس حرم' and value=1";
				if(laundry.isChecked())
					command += " intersect name='لاندری' and value=1";
				if(coffeenet.isChecked())
					command += " intersect name='کافی نت' and value=1";
				if(gamenet.isChecked())
					command += " intersect name='گیم نت' and value=1";
				if(tennis.isChecked())
					command += " intersect name='تنیس' and value=1";
				if(elevator.isChecked())
					command += " intersect name='آسانسور' and value=1";
				if(conference.isChecked())
					command += " intersect name='سالن کنفرانس' and value=1";
				if(children_park.isChecked())
					command += " intersect name='پارک کودکان' and value=1";
				if(agans_mosaferati.isChecked())
					command += " intersect name='آژانس خدمات مسافرتی' and value=1";
				if(khanedari.isChecked())
					command += " intersect name='خدمات خانه داری' and value=1";
				if(sabz.isChecked())
					command += " intersect name='فضای سبز' and value=1";
				if(gasht.isChecked())
					command += " intersect name='گشت درون شهری و برون شهری' and value=1";
				if(taxi_service.isChecked())
					command += " intersect name='تاکسی سرویس' and value=1";
				if(amanat.isChecked())
					command += " intersect name='صندوق امانات' and value=1";
				if(transfer.isChecked())
					command += " intersect name='ترانسفر رایگان فرودگاه' and value=1";
				
				// drop the leading " intersect " so the query starts with the first condition
				if(!command.isEmpty()){
					// Every clause begins " intersect ". In that prefix the first 'c' is at index
					// 8, so indexOf('c') + 3 = 11 lands just past "intersect ". For example, "
					// intersect name='A' and value=1 intersect name='B' and value=1" becomes
					// "name='A' and value=1 intersect name='B' and value=1". This relies on the
					// prefix's 'c' being the first one in the string.
					command = command.substring(command.indexOf('c')+3);
					// Each remaining "intersect" is expanded into a full sub-select on
					// `emkanat_hotel`. With two ticks the result is "name='A' and value=1
					// intersect select hotel_id from emkanat_hotel where name='B' and value=1".
					// The first condition is left without a select clause of its own.
					command = command.replace("intersect", "intersect select hotel_id from emkanat_hotel where");
				}
				// This is re-checked after trimming. An empty command means nothing was ticked,
				// which leads to the toast below.
				if(!command.isEmpty()){
					// The finished string travels under the extra key "command". `finish()` closes
					// this screen, so going back from the results does not return to it.
					Intent intent = new Intent (advance_search.this,adv_search_results.class);
					intent.putExtra("command", command);
					startActivity(intent);
					finish();
				}
				else
					Toast.makeText(getApplicationContext(), "لطفا امکانات مورد نظر خود را انتخاب کنید!", Toast.LENGTH_LONG).show();
			}
		});
	}
}

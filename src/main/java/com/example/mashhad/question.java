/*
 * Runs a one-question poll and sends the chosen answer to a web service. onCreate picks a layout
 * from the device type and language, sets the labels for English, "A" or the default language, and
 * makes the submit button start an AsyncTaskEx. The task shows a progress bar, posts the checked
 * radio button's content description and the device id as a form body, and then toasts msg. msg is
 * the state shared between the background step, which sets it to the server reply or a fixed error
 * text, and onPostExecute, which shows it.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class question extends Activity {
	   RadioGroup rgrp;
	   /**
	    * The activity itself serves as the Context for reading preferences.
	    */
	   Context context = this;
	   
	   SharedPreferences prefs;
	   Boolean login_pref;
	   String language_value; 
	   
	   URLConnection conn;
	    /**
	     * doInBackground assigns these on a worker thread, and onPostExecute reads msg afterwards
	     * on the UI thread.
	     */
	    String result,msg,data;
 	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		       
		       prefs = PreferenceManager.getDefaultSharedPreferences(
					context);
			login_pref = prefs.getBoolean("login", false);
			language_value = prefs.getString("language", "F");
			
		       TelephonyManager telephonyManager =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				//Check if it is Phone
				if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE  || getResources().getBoolean(R.bool.isTablet)){
					// Devices without telephony, or where the isTablet resource is true, get the
					// tablet layouts. Within each pair, only a value containing "E" selects the
					// English layout; every other language uses the same non-English layout.
					if(language_value.contains("E"))
				setContentView(R.layout.question_en_tab);
					else
						setContentView(R.layout.question_tab);	
				}else{
					if(language_value.contains("E"))
				setContentView(R.layout.question_en);
					else
						setContentView(R.layout.question);
				}
		       
		       
		       Typeface tf = Typeface.createFromAsset(
				  	    question.this.getAssets(),
				    "fonts/BYEKAN.TTF");
		      TextView txt1 = (TextView) findViewById(R.id.TextView02);
		      TextView txt2 = (TextView) findViewById(R.id.TextView01);
		      TextView header = (TextView) findViewById(R.id.header);
		      
		       rgrp=(RadioGroup)findViewById(R.id.radio_group);
		       RadioButton rbtn1 = (RadioButton) findViewById(R.id.radioButton1);
		       RadioButton rbtn2 = (RadioButton) findViewById(R.id.radioButton2);
		       RadioButton rbtn3 = (RadioButton) findViewById(R.id.radioButton3);
		       RadioButton rbtn4 = (RadioButton) findViewById(R.id.radioButton4);
		       Button btn = (Button) findViewById(R.id.submit);
		       
		       
		       // "E" is tested before "A", so a value containing both gets the English labels. Any
		       // value with neither falls to the last branch.
		       if(language_value.contains("E")) { 
		    	   rbtn1.setText("great");
		    	   rbtn2.setText("good");
		           rbtn3.setText("medium");
		           rbtn4.setText("weak");
		           txt1.setText("How would you evaluate Mashhadnama's performance so far?");
		           txt2.setText("Note: If you've already answered this poll, your new answer will replace the previous one.");
		           header.setText("Poll");
		           btn.setText("Submit");
		  } else
			  if(language_value.contains("A")) {
		    	   // In both non-English branches, text passes through Farsi.Convert before
		    	   // display, and tf is applied to every label and button. The English branch
		    	   // keeps the layout's fonts.
		    	   rbtn1.setText(Farsi.Convert("أعلى"));
			       rbtn2.setText(Farsi.Convert("جيد"));
			       rbtn3.setText(Farsi.Convert("متوسط"));
			       rbtn4.setText(Farsi.Convert("\u0636\u0639\u06cc\u0641"));
		           txt1.setText(Farsi.Convert("كيف تقيم أداء مشهد نما حتى الآن؟"));
		           txt1.setTypeface(tf);
		           txt2.setText(Farsi.Convert("إشعار: إذا كنت قد أجبت هذا الاستطلاع، سوف ردودكم استبدال السابقة."));
		           txt2.setTypeface(tf);
		           header.setText(Farsi.Convert("الاستطلاع"));
		           header.setTypeface(tf);
		           rbtn1.setTypeface(tf);
			       rbtn2.setTypeface(tf);
			       rbtn3.setTypeface(tf);
			       rbtn4.setTypeface(tf);
			       btn.setText(Farsi.Convert("\u062a\u0633\u062c\u06cc\u0644"));
			       btn.setTypeface(tf);
		       } else
		    	   {
		    	   rbtn1.setText(Farsi.Convert("عالی"));
			       rbtn2.setText(Farsi.Convert("خوب"));
			       rbtn3.setText(Farsi.Convert("متوسط"));
			       rbtn4.setText(Farsi.Convert("ضعیف"));
		           txt1.setText(Farsi.Convert("\u0639\u0645\u0644\u06a9\u0631\u062f \u0645\u0634\u0647\u062f \u0646\u0645\u0627 \u0631\u0627 \u062a\u0627 \u06a9\u0646\u0648\u0646 \u0686\u06af\u0648\u0646\u0647 \u0627\u0631\u0632\u06cc\u0627\u0628\u06cc \u0645\u06cc \u06a9\u0646\u06cc\u062f\u061f"));
		           txt1.setTypeface(tf);
		           txt2.setText(Farsi.Convert("تذکر: در صورتی که قبلا به نظرسنجی پاسخ داده باشید، پاسخ جدید شما جایگزین قبلی خواهد شد."));
		           txt2.setTypeface(tf);
		           header.setText(Farsi.Convert("نظر سنجی"));
		           header.setTypeface(tf);
		           rbtn1.setTypeface(tf);
			       rbtn2.setTypeface(tf);
			       rbtn3.setTypeface(tf);
			       rbtn4.setTypeface(tf);
			       btn.setText(Farsi.Convert("ثبت"));
			       btn.setTypeface(tf);
		       }
		       
		       btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
					try
						{
						   // A fresh task is created on every click. This catch only covers
						   // starting the task; network failures are handled inside it and
						   // reported through msg.
						   new AsyncTaskEx().execute();
										   
					}catch(Exception e){
						Toast.makeText(getApplicationContext(), "خطا در سیستم!", Toast.LENGTH_LONG).show();
					}
					} 
		          });
	 }
	 
	 /**
	  * The steps run in AsyncTask's fixed order: onPreExecute on the UI thread, then
	  * doInBackground on a worker thread, then onPostExecute back on the UI thread.
	  */
	 private class AsyncTaskEx extends AsyncTask<Void, Void, Void>
		{
			
			    @Override
			    protected Void doInBackground(Void... params)
				{
			    	   int selectedId = rgrp.getCheckedRadioButtonId();
			    	   RadioButton answer = (RadioButton) findViewById(selectedId);
			    	   // The value sent is the checked button's content description, not its
			    	   // visible text. Because of that, the translated labels set in onCreate do
			    	   // not change what the server receives.
			    	   String ans = answer.getContentDescription().toString();
			    	   
			    	   TelephonyManager telephonyManager =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			    	   String IMEI =  telephonyManager.getDeviceId();
			    	   if (IMEI == null) IMEI = ""; // no phone radio
			    	   
					try{
						  // Both the names and the values are URL-encoded and joined as a form
						  // body; an answer "x" and an id "y" give "answer=x&imei=y".
						  data = URLEncoder.encode("answer", "UTF-8") + "=" + URLEncoder.encode(ans, "UTF-8");
						  data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(IMEI, "UTF-8");
			            }catch(UnsupportedEncodingException ex) {
			            	// An encoding failure reuses the same message that is shown for a
			            	// failed connection.
			            	msg = "اتصال اینترنت برقرار نیست!"; 
			            }
				  
		            BufferedReader reader=null;
		            
		            try
		            {
		            	URL url = new URL("https://survey.example/app_php/mshd_question.php");
		            	conn = url.openConnection();
		                // Enabling output makes the connection send the body; for an HTTP URL this
		                // turns the request into a POST.
		                conn.setDoOutput(true);
		                // The writer uses the platform default charset. The body is already
		                // URL-encoded, so it contains only ASCII characters.
		                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		                wr.write( data );
		                wr.flush();
		            // Get the server response
		                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"),8192);
		                StringBuilder sb = new StringBuilder();
		                String line = null;
		                // Read Server Response   
		                while((line = reader.readLine()) != null)
		                {
		                    // Append server response in string
		                    sb.append(line);
		                   
		                }       
		                
		                // readLine drops line terminators, so a multi-line reply is joined with no
		                // separator; "ok" and "done" on two lines become "okdone".
		                result = sb.toString();
		                msg = result;

		            }
		            catch(Exception e)
		            {
		                // Any failure while connecting, writing or reading replaces msg with this
		                // one fixed text. Any partial reply is discarded.
		                msg = "اتصال اینترنت برقرار نیست!";
		            }
		            
		            finally
		            {
		                // Errors from closing are swallowed, including the case where reader was
		                // never created because the connection failed first.
		                try{reader.close();}
		                catch(Exception ex) {}
		            }   
		            return null;
			   }
				
				@Override
				protected void onPostExecute(Void result)
				  {
					try
					{ 
						// This hides the spinner made visible in onPreExecute. Exceptions here are
						// swallowed so that the toast step cannot crash the activity.
						ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
						progress.setVisibility(View.INVISIBLE);
						Context ctx = getApplicationContext();
						Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
						
					}catch(Exception e)
					{
					}
				  }
				@Override
				  protected void onPreExecute() 
				  {
					  super.onPreExecute();
					  // This runs on the UI thread before doInBackground starts, so the spinner is
					  // visible for the whole request.
					  ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
					  progress.setVisibility(View.VISIBLE);
				  }
	
		}
	
}

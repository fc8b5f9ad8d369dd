/*
 * Displays a rules text read from a raw resource, using a tablet layout on devices without
 * telephony or flagged as tablets. It reports activity start and stop to EasyTracker.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class rules extends Activity {

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		TelephonyManager tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Either condition alone selects the tablet layout.
		if (tm.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE || getResources().getBoolean(R.bool.isTablet)) setContentView(R.layout.rules_tab);
		else setContentView(R.layout.rules);
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BYEKAN.TTF");		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(Farsi.Convert("قوانین مشهد نما"));
		title.setTypeface(tf);
		InputStream iFile = getResources().openRawResource(R.raw.rules);
		try {
			TextView content = (TextView) findViewById(R.id.content);
			// Any read failure is swallowed, leaving the content view with its layout text.
			String strFile = inputStreamToString(iFile);
			content.setText(strFile);
			content.setTypeface(tf);
		} catch (Exception e) {}
	}
	 
	@Override
	protected void onStart() {
		super.onStart();
		// Each activityStart here is paired with the activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	 
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}	
	
	public String inputStreamToString(InputStream is) throws IOException {
        String line = "";
        StringBuffer sBuffer = new StringBuffer();
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader bufferReader = new BufferedReader(inputStreamReader);

        // Read String from InputStream
        while ((line = bufferReader.readLine()) != null) {
            // readLine strips line terminators, so each line gets "\n" back and the result always
            // ends with a newline when the file has any lines.
            sBuffer.append(line + "\n");
        }

        // Close the reader and the InputStream
        inputStreamReader.close();
        is.close();
         
        return sBuffer.toString();
    }	
}

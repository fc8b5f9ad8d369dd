/*
 * Shows the logged-in user's username and full name from the default shared preferences, and logs
 * out from the button. Logging out only sets login to false; uname, fname, lname and the other
 * stored fields stay in the preferences.
 */
package com.example.mashhad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ProfileInfo extends Activity {

	Context context = this;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_info);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		TextView uname = (TextView) findViewById(R.id.uname);
		TextView name = (TextView) findViewById(R.id.name);
		uname.setText(prefs.getString("uname", ""));
		// First and last name are joined by one space, so with neither stored the view shows a
		// lone space.
		name.setText(prefs.getString("fname", "") + " " + prefs.getString("lname", ""));

		Button logout = (Button) findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("login", false);
				editor.commit();
				Toast.makeText(getApplicationContext(), "شما با موفقیت خارج شدید.", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}

/*
 * Shows a web page whose address comes in the "url" extra, in a WebView with zoom controls and
 * image loading. The page loads only when ConnectionDetector reports a connection; otherwise a
 * dialog appears whose one button closes the activity.
 */
package com.example.mashhad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class web extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		// The launching intent must carry a "url" string extra.
		String page_url = getIntent().getExtras().getString("url").toString();

		final WebView web = (WebView) findViewById(R.id.web);

		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setScrollbarFadingEnabled(true);
		web.getSettings().setLoadsImagesAutomatically(true);
		// Starts the view on an empty HTML document, so it is blank until the URL loads or the
		// dialog appears.
		web.loadData("", "text/html", "utf-8");

		Boolean isInternetPresent = false;

		// Connection detector class
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent)
			web.loadUrl(page_url);
		else
			showAlertDialog(this,
					Farsi.Convert("مشکل دسترسی به اینترنت"),
					Farsi.Convert("اتصال اینترنت برقرار نمی باشد!"), false);

		// Loads every followed link in this same WebView and returns true, so navigation stays
		// inside the activity instead of opening another app.
		class HelloWebViewClient extends WebViewClient {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		}

		web.setWebViewClient(new HelloWebViewClient());

	}

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The dialog's only button finishes the activity, so without a connection the user goes
		// straight back to the previous screen.
		alertDialog.setButton("لغو", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.show();

	}

}

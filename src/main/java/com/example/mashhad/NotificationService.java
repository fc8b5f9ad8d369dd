package com.example.mashhad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background news check. While the notification setting is 1 it reads the news list now and then
 * and, when the newest news code is above last_notif (the newest news the user has opened, kept
 * by news_single_page), posts a notification that opens that news item.
 */
public class NotificationService extends Service {

	/**
	 * Time between two checks: three hours.
	 */
	static final long CHECK_INTERVAL = 3 * 60 * 60 * 1000;
	static final int NOTIFICATION_ID = 1;

	SharedPreferences prefs;
	Handler handler = new Handler();
	/**
	 * The check in progress or last run; onPostExecute runs on the main thread.
	 */
	AsyncTaskEx task;
	/**
	 * The news code already notified while this service runs, so a later check does not post it
	 * again.
	 */
	int notified_code = 0;

	Runnable check = new Runnable() {
		public void run() {
			// No connection: skip this check and try again at the next one.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			if (cd.isConnectingToInternet()) {
				task = new AsyncTaskEx();
				task.execute();
			} else {
				schedule();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// main_page and BootReceiver start the service whatever the setting says, so it checks the
		// setting itself.
		if (prefs.getInt("notification", 1) != 1) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// Each start checks at once; the repeated checks follow from schedule().
		handler.removeCallbacks(check);
		check.run();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(check);
	}

	void schedule() {
		// Only one pending check, however often the service was started.
		handler.removeCallbacks(check);
		handler.postDelayed(check, CHECK_INTERVAL);
	}

	/**
	 * Reads news.php the way the news screen does and keeps the newest item.
	 */
	class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		int code = 0;
		String titr = "";
		String short_content = "";

		@Override
		protected Void doInBackground(Void... arg0) {
			BufferedReader in = null;
			try {
				URL url = new URL("http://cityguide.example/app_php/news.php");
				URLConnection connection = url.openConnection();
				connection.setDoOutput(true);
				in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				StringBuilder builder = new StringBuilder();
				String newLine;
				while ((newLine = in.readLine()) != null) {
					builder.append(newLine + "\n");
				}
				String result = builder.toString();
				// The marker means there is no news at all.
				if (!result.contains("<>?!()")) {
					JSONArray news = new JSONObject(result).getJSONArray("news");
					for (int i = 0; i < news.length(); i++) {
						JSONObject c = news.getJSONObject(i);
						int c_code = Integer.valueOf(c.getString("code"));
						if (c_code > code) {
							code = c_code;
							titr = c.getString("titr");
							short_content = c.getString("short_content");
						}
					}
				}
			} catch (Exception e) {
				// A failed check counts as no news; the next check tries again.
				code = 0;
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			int last_notif = prefs.getInt("last_notif", 0);
			if (code > last_notif && code != notified_code) {
				notified_code = code;
				Intent intent = new Intent(NotificationService.this, news_single_page.class);
				// news_single_page reads the code as a String.
				intent.putExtra("news_code", String.valueOf(code));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pending = PendingIntent.getActivity(NotificationService.this, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification.Builder(NotificationService.this)
						.setSmallIcon(R.drawable.notification)
						.setContentTitle(titr)
						.setContentText(short_content)
						.setContentIntent(pending)
						.setAutoCancel(true)
						.build();
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(NOTIFICATION_ID, notification);
			}
			schedule();
		}
	}
}

package com.example.mashhad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The host's and the device's part for tests: install-time permissions, a device id, the backend stand-in. */
final class Host {

	static final String IMEI = "356938035643809";

	static void prepare() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		server.Backend.start();
	}

	/** Runs the main looper for the given time, so that animations, timers and AsyncTask results land. */
	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds (a request on a background thread answered), at most 10 s. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			run(50);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** The next activity the given one started, or null. */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the activity with the given intent (or none) through its whole start-up. */
	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Starts the screen that {@code from} started, after checking it is {@code c}. */
	static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent i = started(from);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return start(c, i);
	}

	/** Puts the text into the screen's text view. */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The text the screen's text view shows. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the toast that the screen's request ends with. */
	static String submit(Activity a, int id) {
		int shown = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen's list ({@code android.R.id.list}). */
	static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** Row i of the screen's list, as its adapter builds it. */
	static View row(Activity a, int i) {
		return list(a).getAdapter().getView(i, null, list(a));
	}

	/** The text of the view {@code id} in row i of the screen's list. */
	static String rowText(Activity a, int i, int id) {
		return ((TextView) row(a, i).findViewById(id)).getText().toString();
	}

	/** Taps row i of the screen's list. */
	static void tap(Activity a, int i) {
		list(a).performItemClick(row(a, i), i, list(a).getAdapter().getItemId(i));
	}
}

/*
 * Tests the home screen (main_page): its category labels, the buttons that start each list screen,
 * the slideshow, the language spinner, the settings dialog that starts or stops
 * NotificationService, the menu header, and Farsi.Convert. openHome starts home and runs the main
 * looper for 2 s so that start-up timers land before any assertion. prefs is the default shared
 * preferences, used both to seed the login state and to read back the stored choices.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	SharedPreferences prefs;

	@Before
	public void setUp() {
		Host.prepare();
		// The same preferences the screens read, so values written here are seen by activities
		// started afterwards.
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	main_page openHome() {
		main_page home = start(main_page.class, null);
		// Two seconds lets the start-up animations and the first slide settle.
		Host.run(2000);
		return home;
	}

	@Test
	public void homeShowsCategoriesAndEachButtonOpensItsList() {
		main_page home = openHome();
		// The labels go through Farsi.Convert, so the expected text is converted the same way.
		assertEquals(Farsi.Convert("زیارتگاه ها"), text(home, R.id.textView2));
		assertEquals(Farsi.Convert("هتل ها"), text(home, R.id.textView3));
		// buttons[i] must start lists[i]. For example R.id.tarikhi starts mooze, R.id.plane starts
		// airport and R.id.fuel_station starts petrol.
		int[] buttons = { R.id.ziarati, R.id.hotels, R.id.tejari, R.id.sabz, R.id.tafrihi, R.id.tarikhi,
				R.id.hospital, R.id.cinema, R.id.plane, R.id.food, R.id.pooshak, R.id.fuel_station };
		Class<?>[] lists = { ziaratgah.class, hotels.class, tejari.class, sabz.class, tafrihi.class, mooze.class,
				hospitals.class, cinema.class, airport.class, food.class, pooshak.class, petrol.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// Each click is checked right after it, so the queue of started activities stays one
			// to one with the buttons.
			assertEquals(lists[i].getName(), Host.started(home).getComponent().getClassName());
		}
	}

	@Test
	public void nextAndPrevStepThroughTheSlides() {
		main_page home = openHome();
		ImageView slide = (ImageView) home.findViewById(R.id.imageView1);
		// The slides cycle slide5, cover4, one more, cover13. A fourth next wraps back to slide5,
		// and prev from slide5 wraps back to cover13.
		assertEquals(R.drawable.slide5, shadowOf(slide.getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.next).performClick();
		assertEquals(R.drawable.cover4, shadowOf(slide.getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.next).performClick();
		home.findViewById(R.id.next).performClick();
		assertEquals(R.drawable.cover13, shadowOf(slide.getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.next).performClick();
		assertEquals(R.drawable.slide5, shadowOf(slide.getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.prev).performClick();
		assertEquals(R.drawable.cover13, shadowOf(slide.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void slideshowPausesWhileTheScreenIsAwayAndRunsWithoutAStorageListing() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "mashhadnama");
		// A file placed where the folder belongs makes its listing null. The slideshow must still
		// start from the built-in slides.
		assertTrue(dir.createNewFile()); // a file where the folder should be: its listing is null
		ActivityController<main_page> c = Robolectric.buildActivity(main_page.class).setup();
		Host.run(2000);
		ImageView slide = (ImageView) c.get().findViewById(R.id.imageView1);
		assertEquals(R.drawable.slide5, shadowOf(slide.getDrawable()).getCreatedFromResId());
		// While the screen is paused and stopped, 9 s pass with no slide change.
		c.pause().stop();
		Host.run(9000);
		assertEquals(R.drawable.slide5, shadowOf(slide.getDrawable()).getCreatedFromResId());
		// After the screen resumes, 4 s moves the slideshow exactly one step, to cover4.
		c.restart().start().resume();
		Host.run(4000);
		assertEquals(R.drawable.cover4, shadowOf(slide.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void languageSpinnerRebuildsTheHomeScreen() {
		main_page home = openHome();
		((Spinner) home.findViewById(R.id.spinner1)).setSelection(1);
		// Lets the spinner's selection callback run before the preference and labels are read.
		Host.run(100);
		assertEquals("E", prefs.getString("language", ""));
		assertEquals("Shrines", text(home, R.id.textView2));
		assertEquals("User Login", text(home, R.id.name));

		((Spinner) home.findViewById(R.id.spinner1)).setSelection(2);
		Host.run(100);
		assertEquals("A", prefs.getString("language", ""));
		assertEquals("تسجيل الدخول", text(home, R.id.name));
		// Arabic must replace the English label rather than leave it showing.
		assertNotEquals("Shrines", text(home, R.id.textView2));
	}

	@Test
	public void settingsDialogStoresTheChoiceAndStartsOrStopsTheService() {
		main_page home = openHome();
		// Drains the services started at launch, so the later getNextStartedService sees only the
		// one the dialog starts.
		while (shadowOf(home).getNextStartedService() != null)
			;
		home.findViewById(R.id.settings).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		CheckBox notif = (CheckBox) d.findViewById(R.id.notif_authority);
		// With no stored choice, the notification box starts checked.
		assertTrue(notif.isChecked());
		notif.setChecked(false);
		d.findViewById(R.id.submit).performClick();
		// The default of 1 passed to getInt means that reading 0 proves the dialog stored 0.
		assertEquals(0, prefs.getInt("notification", 1));
		Intent stopped = shadowOf(home).getNextStoppedService();
		assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());

		home.findViewById(R.id.settings).performClick();
		d = ShadowDialog.getLatestDialog();
		notif = (CheckBox) d.findViewById(R.id.notif_authority);
		assertFalse(notif.isChecked());
		notif.setChecked(true);
		d.findViewById(R.id.submit).performClick();
		// Here the default is 0, so reading 1 proves that 1 was stored.
		assertEquals(1, prefs.getInt("notification", 0));
		assertEquals(NotificationService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void menuHeaderOpensLoginOrProfile() {
		main_page home = openHome();
		// While logged out, the header opens the login screen.
		home.findViewById(R.id.name).performClick();
		assertEquals(login.class.getName(), Host.started(home).getComponent().getClassName());

		// A new home is needed because the header text is built from the preferences at start-up,
		// as "fname lname".
		prefs.edit().putBoolean("login", true).putString("fname", "Ali").putString("lname", "Rezaei").commit();
		home = openHome();
		assertEquals("Ali Rezaei", text(home, R.id.name));
		home.findViewById(R.id.name).performClick();
		assertEquals(ProfileInfo.class.getName(), Host.started(home).getComponent().getClassName());
	}

	@Test
	public void farsiConvertShapesLettersAndLeavesLatinAlone() {
		// کتاب: initial kaf (Presentation Forms-A), medial teh, final alef, isolated beh after it
		assertEquals("\uFB90\uFE98\uFE8E\uFE8F", Farsi.Convert("کتاب"));
		// سلام: initial seen, lam-alef as its final ligature, isolated mim after the alef
		assertEquals("\uFEB3\uFEFC\uFEE1", Farsi.Convert("سلام"));
		// Latin letters, digits and dots pass through unchanged.
		assertEquals("Shrines 2.0.1", Farsi.Convert("Shrines 2.0.1"));
	}
}

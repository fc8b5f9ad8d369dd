/*
 * Tests the comments screen that a shrine page (ziaratiPage) opens, against Backend.comments.
 * openComments starts the page with an s_id, clicks its comments button, follows to the comments
 * screen and waits until the list has an adapter, because loading finishes off the main thread.
 * Each row is read as an adapter item, a map keyed uname_key, cm_key and date_key. The tests cover
 * ordering and filtering by place, what a post stores, logging in while the screen is open,
 * posting while Backend.down lists the endpoints, and the logged-out dialog.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.submit;
import static com.example.mashhad.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Backend.reset();
	}

	/** The shipped shrine with second_id {@code place} (grp_id 9) → its comments button → comments. */
	static comments openComments(int place) {
		ziaratiPage page = start(ziaratiPage.class,
				new Intent(RuntimeEnvironment.getApplication(), ziaratiPage.class).putExtra("s_id", place));
		page.findViewById(R.id.comments).performClick();
		comments c = follow(page, comments.class);
		// The adapter is only set once the load answers, so callers may read rows right after this
		// returns.
		Host.await(() -> list(c).getAdapter() != null);
		return c;
	}

	/** The comments screen's own list ({@code R.id.cm_list}). */
	static ListView list(comments c) {
		return (ListView) c.findViewById(R.id.cm_list);
	}

	@SuppressWarnings("unchecked")
	static String row(comments c, int i, String key) {
		// Items are maps, so the unchecked cast is needed to read a column by key.
		return ((Map<String, String>) list(c).getAdapter().getItem(i)).get(key);
	}

	/**
	 * Appends a comment straight to Backend as if it were already stored. fcode "9" matches the
	 * shrine group, and scode is the place.
	 */
	static void serverComment(String scode, String uname, String cm) {
		Map<String, String> m = new HashMap<>();
		m.put("fcode", "9");
		m.put("scode", scode);
		m.put("uname", uname);
		m.put("cm", cm);
		m.put("date", "1393/05/01");
		m.put("avatar", "");
		Backend.comments.add(m);
	}

	@Test
	public void placePageListsThatPlacesCommentsNewestFirst() {
		// The comment for place 3 must be filtered out, leaving 2 rows. mina was added after reza,
		// so newest-first puts mina at row 0 and reza at row 1.
		serverComment("1", "reza", "first");
		serverComment("3", "sara", "other place");
		serverComment("1", "mina", "second");
		comments c = openComments(1);
		assertEquals(2, list(c).getAdapter().getCount());
		assertEquals("mina", row(c, 0, "uname_key"));
		assertEquals("second", row(c, 0, "cm_key"));
		assertEquals("reza", row(c, 1, "uname_key"));
		assertEquals("1393/05/01", row(c, 1, "date_key"));
	}

	@Test
	public void firstPostOnAPlaceShowsAtOnceAndIsStoredForThatPlaceOnly() {
		// code "7" is what the post must carry as ucode.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("login", true).putString("uname", "ali").putString("code", "7").commit();
		comments c = openComments(1);
		// The toast shown when the place has no comments yet.
		assertEquals("نظری ثبت نشده است!", ShadowToast.getTextOfLatestToast());
		type(c, R.id.your_cm, "nice place");
		assertEquals("نظر شما ثبت شد. با تشکر", submit(c, R.id.put_cm));
		Map<String, String> saved = Backend.comments.get(0);
		assertEquals("9", saved.get("fcode"));
		assertEquals("1", saved.get("scode"));
		assertEquals("ali", saved.get("uname"));
		assertEquals("7", saved.get("ucode"));
		assertEquals(Host.IMEI, saved.get("imei"));
		// The save endpoint must not appear in Backend.plain.
		assertFalse(Backend.plain.contains("save_comment.php"));
		assertEquals("nice place", row(c, 0, "cm_key"));
		// A fresh post is shown at once, with the pending text in the date column instead of a
		// date.
		assertEquals("در انتظار تایید", row(c, 0, "date_key"));

		// Reopening place 1 loads the post back from Backend, while place 3 still has none.
		assertEquals("nice place", row(openComments(1), 0, "cm_key"));
		assertEquals(0, list(openComments(3)).getAdapter().getCount());
	}

	@Test
	public void postAfterLoggingInWhileTheScreenWasOpenCarriesTheUser() {
		// Registers through the accounts screen, then marks the user active in Backend so that the
		// later login succeeds.
		AccountsTest.register(start(registration.class, null), "ali", "secret1");
		Backend.users.get(0).put("active", "1");
		ziaratiPage page = start(ziaratiPage.class,
				new Intent(RuntimeEnvironment.getApplication(), ziaratiPage.class).putExtra("s_id", 1));
		page.findViewById(R.id.comments).performClick();
		// A controller rather than Host.start, so the test can drive the same screen through its
		// lifecycle later.
		ActivityController<comments> screen = Robolectric.buildActivity(comments.class, Host.started(page)).setup();
		comments c = screen.get();
		Host.await(() -> list(c).getAdapter() != null);
		AccountsTest.logIn("ali", "secret1");
		// The login happened after the screen was created. Cycling pause, stop, restart and resume
		// is what the post must pick the user up from, so ucode and the list row come from this
		// login.
		screen.pause().stop().restart().resume();
		type(c, R.id.your_cm, "nice place");
		assertEquals("نظر شما ثبت شد. با تشکر", submit(c, R.id.put_cm));
		assertEquals("1", Backend.comments.get(0).get("ucode"));
		assertEquals("ali", row(c, 0, "uname_key"));
	}

	@Test
	public void postWhileTheServerIsDownKeepsItsTextAndAfterAFailedLoadShowsOnceSent() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("login", true).putString("uname", "ali").putString("code", "7").commit();
		// With no device id, the saved imei must be empty rather than missing.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(null);
		Backend.down.add("comments.php");
		Backend.down.add("save_comment.php");
		ziaratiPage page = start(ziaratiPage.class,
				new Intent(RuntimeEnvironment.getApplication(), ziaratiPage.class).putExtra("s_id", 1));
		page.findViewById(R.id.comments).performClick();
		comments c = follow(page, comments.class);
		// The failed load ends with the connection-error toast, and no adapter is set.
		Host.await(() -> "خطا در اتصال!".equals(ShadowToast.getTextOfLatestToast()));
		type(c, R.id.your_cm, "nice place");
		// The failed post keeps the typed text and still leaves the list without an adapter.
		assertEquals("خطا در اتصال!", submit(c, R.id.put_cm));
		assertEquals("nice place", Host.text(c, R.id.your_cm));
		assertNull(list(c).getAdapter());

		Backend.down.clear();
		// The same text is posted again once Backend is reachable. The list then loads for the
		// first time and shows the post.
		assertEquals("نظر شما ثبت شد. با تشکر", submit(c, R.id.put_cm));
		Host.await(() -> list(c).getAdapter() != null);
		assertEquals("nice place", row(c, 0, "cm_key"));
		assertEquals("", Backend.comments.get(0).get("imei"));
	}

	@Test
	public void loggedOutPostOffersLoginOrRegistration() {
		// No login preference was written, so posting shows a dialog instead of sending.
		comments c = openComments(1);
		type(c, R.id.your_cm, "nice place");
		c.findViewById(R.id.put_cm).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// run(0) flushes the work that the button click posted, so the started intent is queued
		// before it is read.
		Host.run(0);
		assertEquals(login.class.getName(), Host.started(c).getComponent().getClassName());
		// The dialog is still showing after the first button, so its neutral button can be clicked
		// as well.
		d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.run(0);
		assertEquals(registration.class.getName(), Host.started(c).getComponent().getClassName());
		assertTrue(Backend.comments.isEmpty());
	}
}

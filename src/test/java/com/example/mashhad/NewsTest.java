/*
 * Drives the news list, the item page with its like, comment, report and share actions, and the
 * notification service through Robolectric against the fake backend in server.Backend, whose lists
 * and maps the tests both seed and read back. setUp calls Host.prepare and server.Backend.reset
 * before each test and keeps a handle on the default preferences. Screens are started through
 * Host, and the tests wait on Host.await for server replies before they check views, toasts,
 * preferences or backend records. The service tests drive NotificationService through runService
 * and read what the shadowed NotificationManager has posted.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// The tests read backend lists such as likes, reports and newsComments by index, so the
		// backend is reset before any screen sends to it.
		server.Backend.reset();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Casts without checking, so passing a view that is not a TextView throws ClassCastException.
	 */
	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Starts the item page for the given code, sent as the news_code string extra, and returns
	 * once the like counter shows text, which the tests take as the sign that the item's server
	 * reply has been applied.
	 */
	news_single_page open(String code) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), news_single_page.class).putExtra("news_code", code);
		news_single_page page = start(news_single_page.class, i);
		Host.await(() -> text(page.findViewById(R.id.like_txt)).length() > 0);
		return page;
	}

	@Test
	public void homeMenuOpensTheNewsListAndATapOpensTheItem() {
		main_page home = start(main_page.class, null);
		// Lets pending work on the home screen run before the menu is tapped.
		Host.run(2000);
		home.findViewById(R.id.news).performClick();
		// Host.started(home) returns the intent the menu tap launched, and the list is started
		// from that same intent.
		news list = start(news.class, Host.started(home));
		ListView rows = (ListView) list.findViewById(R.id.news_list);
		Host.await(() -> rows.getAdapter() != null);
		// The backend serves four items, and row 0 is item 4, as the intent checked after the
		// click shows.
		assertEquals(4, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("پیش‌بینی بارش برف در مشهد", text(row.findViewById(R.id.name)));
		assertEquals("1403/09/22", text(row.findViewById(R.id.date)));
		assertEquals("هواشناسی برای پایان هفته بارش برف پیش‌بینی کرد.", text(row.findViewById(R.id.cm)));
		rows.performItemClick(row, 0, 0);
		Intent item = Host.started(list);
		assertEquals(news_single_page.class.getName(), item.getComponent().getClassName());
		assertEquals("4", item.getStringExtra("news_code"));
	}

	@Test
	public void newsItemShowsTheServerTextAndTakesOneLikePerDevice() {
		news_single_page page = open("2");
		assertEquals("بازگشایی بوستان ملت پس از بازسازی", text(page.findViewById(R.id.title)));
		assertEquals("1403/09/08", text(page.findViewById(R.id.date)));
		assertTrue(text(page.findViewById(R.id.desc)).startsWith("بوستان ملت مشهد پس از سه ماه بازسازی"));
		assertEquals("0", text(page.findViewById(R.id.like_txt)));
		// Opening item 2 stores 2 under last_notif, the same key the service test seeds to mark
		// which items were already seen.
		assertEquals(2, prefs.getInt("last_notif", 0));

		page.findViewById(R.id.like).performClick();
		Host.await(() -> text(page.findViewById(R.id.like_txt)).equals("1"));
		assertTrue(server.Backend.likes.get("2").contains(Host.IMEI));
		// A second like from the same device id must be refused with a toast, leave the count at
		// 1, and reopening the item must still show 1, so the one-like-per-device rule holds on
		// the server side.
		page.findViewById(R.id.like).performClick();
		Host.await(() -> "شما قبلا این خبر را پسندیده اید!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(page.findViewById(R.id.like_txt)));
		assertEquals("1", text(open("2").findViewById(R.id.like_txt)));
		assertFalse(server.Backend.plain.contains("news_like.php"));
	}

	@Test
	public void withTheServerDownALikeAndACommentAreNotCountedThenGoThroughWithoutAPhoneRadio() {
		// Marks a user as signed in through the login, code and uname preferences without going
		// through the login screen.
		prefs.edit().putBoolean("login", true).putString("code", "7").putString("uname", "ali").commit();
		// With the telephony shadow's device id null, the later checks expect the like and the
		// comment to reach the backend with an empty identifier.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(null);
		server.Backend.down.add("news_comments.php");
		news_single_page page = open("4");
		// With news_comments.php down while the page loads, the empty-comments view must still
		// become visible.
		Host.await(() -> page.findViewById(R.id.no_cm).getVisibility() == View.VISIBLE);
		// The like and save endpoints go down only after the page has loaded, so fetching the item
		// itself still succeeds.
		server.Backend.down.add("news_like.php");
		server.Backend.down.add("news_save_comment.php");
		page.findViewById(R.id.like).performClick();
		Host.await(() -> "مشکل اتصال به شبکه!".equals(ShadowToast.getTextOfLatestToast()));
		// Lets any late reply run before checking that the failed like left the count at 0.
		Host.run(100);
		assertEquals("0", text(page.findViewById(R.id.like_txt)));
		EditText field = (EditText) page.findViewById(R.id.cm_field);
		field.setText("برف زیبا بود");
		page.findViewById(R.id.cm_submit).performClick();
		Host.await(() -> Farsi.Convert("اتصال اینترنت برقرار نیست!").equals(ShadowToast.getTextOfLatestToast()));
		Host.run(100);
		// A failed submit keeps the typed text in the field, which is why the retry below sends it
		// without retyping.
		assertEquals("برف زیبا بود", field.getText().toString());

		// Clearing down brings every endpoint back; the same buttons are then pressed again on the
		// same page.
		server.Backend.down.clear();
		page.findViewById(R.id.like).performClick();
		Host.await(() -> text(page.findViewById(R.id.like_txt)).equals("1"));
		// The like is stored under an empty identifier, and the comment below carries the same
		// empty imei.
		assertTrue(server.Backend.likes.get("4").contains(""));
		page.findViewById(R.id.cm_submit).performClick();
		ListView list = (ListView) page.findViewById(R.id.cm_list);
		Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("برف زیبا بود", text(list.getAdapter().getView(0, null, list).findViewById(R.id.cm)));
		assertEquals("", server.Backend.newsComments.get(0).get("imei"));
	}

	/**
	 * Opens the report dialog, fills its first three EditText children in the order name, email,
	 * description, and confirms; entries needs at least three values or an
	 * ArrayIndexOutOfBoundsException follows, and Host.run(10) lets the send start before the
	 * caller checks toasts.
	 */
	void report(news_single_page page, String... entries) {
		page.findViewById(R.id.report).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(d).getView();
		for (int i = 0; i < 3; i++)
			((EditText) fields.getChildAt(i)).setText(entries[i]);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(10);
	}

	@Test
	public void reportSendsAllThreeFieldsAndRefusesAnEmptyOne() {
		news_single_page page = open("3");
		// A field holding only a space counts as empty, so nothing is sent and reports stays empty
		// until the next call.
		report(page, "علی", " ", "عکس اشتباه است");
		assertEquals("پرکردن فیلدها الزامی است!", ShadowToast.getTextOfLatestToast());
		report(page, "علی", "ali@example.com", "عکس اشتباه است");
		Host.await(() -> "گزارش شما ثبت شد. با تشکر".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.Backend.reports.size());
		Map<String, String> r = server.Backend.reports.get(0);
		assertEquals("3", r.get("news_code"));
		assertEquals("علی", r.get("name"));
		assertEquals("ali@example.com", r.get("email"));
		assertEquals("عکس اشتباه است", r.get("desc"));
	}

	@Test
	public void shareSendsTheTitleAndText() {
		news_single_page page = open("1");
		page.findViewById(R.id.share).performClick();
		Intent chooser = Host.started(page);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// EXTRA_TEXT must start with the item's title followed by a blank line; the rest of the
		// text is not checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("آغاز طرح زمستانی اتوبوس‌رانی مشهد\n\n"));
	}

	@Test
	public void firstCommentShowsAtOnceAndIsStoredAndListed() {
		Map<String, String> user = new HashMap<>();
		// The backend user and the signed-in preferences share code 7, so the stored comment and
		// the listed one refer to one user.
		user.put("code", "7");
		user.put("username", "ali");
		user.put("avatar", "");
		server.Backend.users.add(user);
		prefs.edit().putBoolean("login", true).putString("code", "7").putString("uname", "ali").commit();
		news_single_page page = open("4");
		Host.await(() -> page.findViewById(R.id.no_cm).getVisibility() == View.VISIBLE);
		((EditText) page.findViewById(R.id.cm_field)).setText("برف زیبا بود");
		page.findViewById(R.id.cm_submit).performClick();
		ListView list = (ListView) page.findViewById(R.id.cm_list);
		Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("ali", text(row.findViewById(R.id.name)));
		// A fresh comment appears at once with a status text in the date slot rather than a date,
		// and the empty-comments view is hidden.
		assertEquals("در انتظار تایید", text(row.findViewById(R.id.date)));
		assertEquals(View.GONE, page.findViewById(R.id.no_cm).getVisibility());
		assertEquals("4", server.Backend.newsComments.get(0).get("news_code"));
		assertEquals(Host.IMEI, server.Backend.newsComments.get(0).get("imei"));
		assertFalse(server.Backend.plain.contains("news_save_comment.php"));

		// Reopening the item loads comments from the backend, so the row found here shows the
		// comment was stored, not only added to the first page's list.
		news_single_page again = open("4");
		ListView listed = (ListView) again.findViewById(R.id.cm_list);
		Host.await(() -> listed.getAdapter() != null);
		row = listed.getAdapter().getView(0, null, listed);
		assertEquals("ali", text(row.findViewById(R.id.name)));
		assertEquals("برف زیبا بود", text(row.findViewById(R.id.cm)));
	}

	@Test
	public void commentAfterLoggingInWhileThePageWasOpenCarriesTheUser() {
		// Registers through the registration screen with AccountsTest's helper, then marks the
		// stored user active so the login below can succeed.
		AccountsTest.register(Host.start(registration.class, null), "ali", "secret1");
		server.Backend.users.get(0).put("active", "1");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), news_single_page.class).putExtra("news_code", "4");
		ActivityController<news_single_page> screen = Robolectric.buildActivity(news_single_page.class, i).setup();
		AccountsTest.logIn("ali", "secret1");
		// Cycling the open page through pause, stop, restart and resume makes it pick up the login
		// that happened while it was open.
		screen.pause().stop().restart().resume();
		((EditText) screen.get().findViewById(R.id.cm_field)).setText("برف زیبا بود");
		screen.get().findViewById(R.id.cm_submit).performClick();
		Host.await(() -> server.Backend.newsComments.size() == 1);
		// The account registered first in this test is expected to have user code 1, and the
		// comment must carry it along with the name.
		assertEquals("1", server.Backend.newsComments.get(0).get("user_code"));
		assertEquals("ali", server.Backend.newsComments.get(0).get("uname"));
	}

	@Test
	public void loggedOutCommentOffersLoginOrRegister() {
		news_single_page page = open("4");
		// Signed out, the comment field is disabled and each submit opens a dialog; the loop
		// checks that its negative button leads to login and its neutral button to registration.
		assertFalse(page.findViewById(R.id.cm_field).isEnabled());
		Class<?>[] targets = { login.class, registration.class };
		int[] buttons = { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int i = 0; i < 2; i++) {
			page.findViewById(R.id.cm_submit).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			Host.run(10);
			assertEquals(targets[i].getName(), Host.started(page).getComponent().getClassName());
		}
		assertTrue(server.Backend.newsComments.isEmpty());
	}

	/**
	 * Creates the service and delivers one start command, waits on its task's get() when a task
	 * was set, then idles the main looper so work posted back to it runs before the caller checks
	 * the service.
	 */
	NotificationService runService() throws Exception {
		ServiceController<NotificationService> c = Robolectric.buildService(NotificationService.class).create()
				.startCommand(0, 1);
		if (c.get().task != null)
			c.get().task.get();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	/**
	 * Everything posted through the shadowed NotificationManager during this test.
	 */
	List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void serviceNotifiesTheNewestUnseenItemAndOpensIt() throws Exception {
		// With 3 stored as last seen, item 4 is the only newer item, so exactly one notification
		// is expected and its content intent must open item 4.
		prefs.edit().putInt("last_notif", 3).commit();
		runService();
		assertEquals(1, notifications().size());
		Intent item = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(news_single_page.class.getName(), item.getComponent().getClassName());
		assertEquals("4", item.getStringExtra("news_code"));
	}

	@Test
	public void serviceSwitchedOffPostsNothingAndStops() throws Exception {
		// A notification preference of 0 means the service must stop itself and post nothing.
		prefs.edit().putInt("notification", 0).commit();
		assertTrue(shadowOf(runService()).isStoppedBySelf());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void bootStartsTheService() {
		Application app = RuntimeEnvironment.getApplication();
		// The boot broadcast must start NotificationService once; the second lookup must find no
		// further started service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}
}

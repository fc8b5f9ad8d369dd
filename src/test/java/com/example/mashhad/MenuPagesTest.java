/*
 * Tests the screens reached from the home menu, plus the poll and the web screen started directly.
 * fromMenu opens home, lets it settle for 2 s, clicks a menu button and follows to the screen that
 * button started. setUp resets Backend, so suggestions and answers start empty. answers is keyed
 * by device id, which lets a second answer from the same device replace the first.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		server.Backend.reset();
	}

	/** Starts the home screen, taps the menu button and starts the screen it asked for. */
	static <T extends Activity> T fromMenu(int button, Class<T> screen) {
		main_page home = start(main_page.class, null);
		Host.run(2000);
		home.findViewById(button).performClick();
		return follow(home, screen);
	}

	/**
	 * Only fills and clicks; each caller waits for the result it expects.
	 */
	static void send(suggestions page, String mail, String comment) {
		((EditText) page.findViewById(R.id.mail)).setText(mail);
		((EditText) page.findViewById(R.id.comment)).setText(comment);
		page.findViewById(R.id.btn).performClick();
	}

	@Test
	public void suggestionIsSentAndKeptAndAMailWithoutAtIsRefused() {
		suggestions page = fromMenu(R.id.suggestions, suggestions.class);
		send(page, "ali.example.com", "نقشه کند است");
		// The address without '@' is refused with a toast, and the screen stays open.
		Host.await(() -> "آدرس ایمیل معتبر نیست!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
		send(page, "ali@example.com", "نقشه کند است");
		// The valid send finishes the screen, so the test waits until it is finishing.
		Host.await(page::isFinishing);
		assertEquals("نظر شما با موفقیت ارسال شد. با تشکر", ShadowToast.getTextOfLatestToast());
		// Only the valid send reached Backend.
		assertEquals(1, server.Backend.suggestions.size());
		Map<String, String> s = server.Backend.suggestions.get(0);
		assertEquals("ali@example.com", s.get("mail"));
		assertEquals("نقشه کند است", s.get("comment"));
		assertEquals(Host.IMEI, s.get("imei"));
		// The suggestion endpoint must not appear in Backend.plain.
		assertFalse(server.Backend.plain.contains("mshd_suggestions.php"));
	}

	@Test
	public void rulesShowTheRulesText() {
		rules page = fromMenu(R.id.rules, rules.class);
		assertEquals(Farsi.Convert("قوانین مشهد نما"), text(page, R.id.title));
		assertTrue(text(page, R.id.content).startsWith("قوانین استفاده از مشهد نما\n۱. اطلاعات این برنامه"));
	}

	@Test
	public void aboutButtonsFireTheirIntents() {
		aboutme page = fromMenu(R.id.aboutus, aboutme.class);
		// buttons[i] must fire uris[i]. sent keeps the last intent, the SMS one, whose body is
		// checked after the loop.
		int[] buttons = { R.id.mail, R.id.site, R.id.linkedin, R.id.sms };
		String[] uris = { "mailto:info@app.example", "http://www.app.example",
				"http://www.linkedin.com/pub/example-developer/00/000/000", "smsto:09000000000" };
		Intent sent = null;
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			sent = Host.started(page);
			assertEquals(Intent.ACTION_VIEW, sent.getAction());
			assertEquals(uris[i], sent.getDataString());
		}
		assertEquals("**از نرم افزار مشهد نما**\n", sent.getStringExtra("sms_body"));
	}

	@Test
	public void pollSendsTheAnswerWithTheDeviceIdAndASecondReplacesIt() {
		question page = start(question.class, null);
		((RadioButton) page.findViewById(R.id.radioButton2)).setChecked(true);
		page.findViewById(R.id.submit).performClick();
		Host.await(() -> "پاسخ شما ثبت شد. با تشکر".equals(ShadowToast.getTextOfLatestToast()));
		// radioButton2 posts "good", stored under the device id.
		assertEquals("good", server.Backend.answers.get(Host.IMEI));
		((RadioButton) page.findViewById(R.id.radioButton4)).setChecked(true);
		page.findViewById(R.id.submit).performClick();
		Host.await(() -> "پاسخ قبلی شما با پاسخ جدید جایگزین شد.".equals(ShadowToast.getTextOfLatestToast()));
		// Still one entry, so the second answer replaced the first instead of adding another.
		assertEquals(1, server.Backend.answers.size());
		assertEquals("weak", server.Backend.answers.get(Host.IMEI));
		assertFalse(server.Backend.plain.contains("mshd_question.php"));
	}

	@Test
	public void pollWorksWithoutAPhoneRadio() {
		// With no device id, the answer is stored under the empty key.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(null);
		question page = start(question.class, null);
		((RadioButton) page.findViewById(R.id.radioButton2)).setChecked(true);
		page.findViewById(R.id.submit).performClick();
		Host.await(() -> "پاسخ شما ثبت شد. با تشکر".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("good", server.Backend.answers.get(""));
	}

	@Test
	public void webPageLoadsTheGivenUrl() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), web.class).putExtra("url", "http://app.example/hotel.html");
		web page = start(web.class, i);
		// The url extra is loaded into the WebView exactly as given.
		assertEquals("http://app.example/hotel.html", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
	}
}

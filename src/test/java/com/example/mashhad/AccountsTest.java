/*
 * Drives the account screens under Robolectric with the Host helpers, checking the toast messages
 * and what server.Backend and the default preferences hold afterwards. The flows covered are
 * registration, login with a wrong and a right password, activation, a forgotten password, and the
 * profile's logout as seen on main_page.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.submit;
import static com.example.mashhad.Host.text;
import static com.example.mashhad.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Backend.reset runs before every test, so the first registered user in each test is at
		// index 0.
		Host.prepare();
		Backend.reset();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Only the repeat password varies, so any pass2 other than secret1 gives a mismatch. The rules
	 * box is always ticked. The method returns what submit gives for the registration button.
	 */
	static String register(registration r, String user, String pass2) {
		type(r, R.id.fname, "Ali");
		type(r, R.id.lname, "Rezaei");
		type(r, R.id.email, user + "@mail.example");
		type(r, R.id.username, user);
		type(r, R.id.password, "secret1");
		type(r, R.id.password2, pass2);
		((CheckBox) r.findViewById(R.id.rules)).setChecked(true);
		return submit(r, R.id.registration);
	}

	static login logIn(String user, String pass) {
		login l = start(login.class, null);
		type(l, R.id.username_edt, user);
		type(l, R.id.password_edt, pass);
		submit(l, R.id.login_btn);
		return l;
	}

	@Test
	public void registerFromTheLoginScreenCreatesAnInactiveUser() throws Exception {
		registration r = follow(click(start(login.class, null), R.id.reg_btn), registration.class);
		assertEquals("ثبت نام با موفقیت انجام شد. کد فعال سازی به ایمیل شما ارسال گردید.", register(r, "ali", "secret1"));
		assertTrue(r.isFinishing());
		Map<String, String> u = Backend.users.get(0);
		assertEquals("ali", u.get("username"));
		assertEquals("ali@mail.example", u.get("email"));
		// The stored pass must equal Backend.token of the typed password rather than the password
		// itself.
		assertEquals(Backend.token("secret1"), u.get("pass"));
		// Fields the form leaves at their defaults reach the server as male and F, and a new user
		// starts with active 0.
		assertEquals("male", u.get("sex"));
		assertEquals("F", u.get("language"));
		assertEquals("0", u.get("active"));
		assertFalse(Backend.plain.contains("mshd_reg.php"));
	}

	@Test
	public void registrationRefusesMismatchedPasswordsAndEmptyFieldsOnTheScreen() {
		registration r = start(registration.class, null);
		assertEquals("مقادیر رمز عبور و تکرار رمز عبور باید یکسان باشند!", register(r, "ali", "secret2"));
		type(r, R.id.password2, "secret1");
		type(r, R.id.lname, "");
		assertEquals("پر کردن تمامی فیلدهای ستاره دار الزامی است!", submit(r, R.id.registration));
		assertFalse(r.isFinishing());
		assertTrue(Backend.users.isEmpty());
	}

	@Test
	public void activeUserLogsInAndTheMenuShowsTheName() {
		register(start(registration.class, null), "ali", "secret1");
		// The account is activated directly in Backend, so the login below finishes without
		// opening activationPage.
		Backend.users.get(0).put("active", "1");
		ActivityController<main_page> home = Robolectric.buildActivity(main_page.class).setup();
		Host.run(2000);
		login l = follow(click(home.get(), R.id.name), login.class);
		type(l, R.id.username_edt, "ali");
		type(l, R.id.password_edt, "wrong");
		assertEquals("نام کاربری یا رمز عبور صحیح نیست!", submit(l, R.id.login_btn));
		assertFalse(l.isFinishing());
		// A refused login returns before the preferences editor is used, so neither login nor
		// uname exists yet.
		assertFalse(prefs.contains("login") || prefs.contains("uname"));

		type(l, R.id.password_edt, "secret1");
		submit(l, R.id.login_btn);
		assertTrue(l.isFinishing());
		assertNull(Host.started(l));
		assertTrue(prefs.getBoolean("login", false));
		assertEquals("ali", prefs.getString("uname", ""));
		assertEquals("1", prefs.getString("code", ""));
		assertEquals("Ali", prefs.getString("fname", ""));
		assertEquals("Rezaei", prefs.getString("lname", ""));
		assertFalse(Backend.plain.contains("mshd_login.php"));
		// Cycling main_page through pause, stop, restart and resume must make it show the stored
		// first and last name.
		home.pause().stop().restart().resume();
		assertEquals("Ali Rezaei", text(home.get(), R.id.name));
	}

	@Test
	public void newAccountIsSentToActivationAndThePrintedCodeActivatesIt() {
		register(start(registration.class, null), "ali", "secret1");
		activationPage a = follow(logIn("ali", "secret1"), activationPage.class);
		// A wrong code leaves the backend user inactive; only the code Backend last issued
		// activates it.
		type(a, R.id.mail, "000000");
		assertEquals("کد فعال سازی صحیح نیست!", submit(a, R.id.change));
		assertFalse(a.isFinishing());
		assertEquals("0", Backend.users.get(0).get("active"));

		type(a, R.id.mail, Backend.lastActivationCode);
		assertEquals("عملیات تایید با موفقیت انجام شد.", submit(a, R.id.change));
		assertTrue(a.isFinishing());
		assertEquals("1", Backend.users.get(0).get("active"));
		// Activation updates both the backend user and the active preference that login stored as
		// 0.
		assertEquals(1, prefs.getInt("active", 0));
	}

	@Test
	public void forgotPasswordMailsANewPasswordThatLogsIn() {
		register(start(registration.class, null), "ali", "secret1");
		forgotPass f = follow(click(start(login.class, null), R.id.forgot_pass), forgotPass.class);
		type(f, R.id.mail, "nobody@mail.example");
		assertEquals("این ایمیل در سیستم ثبت نشده است!", submit(f, R.id.change));
		assertFalse(f.isFinishing());

		type(f, R.id.mail, "ali@mail.example");
		assertEquals("رمز عبور جدید به ایمیل شما ارسال شد.", submit(f, R.id.change));
		assertTrue(f.isFinishing());
		// The new password Backend last produced is enough to log in, so the reset replaced the
		// stored token.
		assertTrue(logIn("ali", Backend.lastNewPassword).isFinishing());
		assertTrue(prefs.getBoolean("login", false));
	}

	@Test
	public void profileShowsTheUserAndLogOutRestoresTheLoginLabel() {
		// The login state is written straight to the preferences, so clicking the name on
		// main_page opens ProfileInfo rather than login.
		prefs.edit().putBoolean("login", true).putString("uname", "ali").putString("fname", "Ali")
				.putString("lname", "Rezaei").commit();
		ActivityController<main_page> home = Robolectric.buildActivity(main_page.class).setup();
		Host.run(2000);
		ProfileInfo p = follow(click(home.get(), R.id.name), ProfileInfo.class);
		assertEquals("ali", text(p, R.id.uname));
		assertEquals("Ali Rezaei", text(p, R.id.name));
		p.findViewById(R.id.logout).performClick();
		assertEquals("شما با موفقیت خارج شدید.", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
		// Reading with a default of true proves that logout wrote false rather than removing the
		// key.
		assertFalse(prefs.getBoolean("login", true));
		home.pause().stop().restart().resume();
		assertEquals("ورود کاربر", text(home.get(), R.id.name));
	}

	/**
	 * Clicks the view and hands back the same activity, so follow can be chained onto it.
	 */
	static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}
}

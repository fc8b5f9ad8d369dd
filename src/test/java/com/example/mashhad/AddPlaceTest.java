/*
 * Runs each of the six add-a-place screens under Robolectric and checks what reaches
 * server.Backend's proposals list. setUp prepares the device and Backend and then empties Backend,
 * so every test starts with no proposals. logIn writes the login flag and user name to the default
 * shared preferences that the screens read. fill types a name plus whichever shared fields a
 * screen shows. Each row of SCREENS drives both tests: the first reaches the add screen through
 * its list's add button, the second starts it directly with the subject extra.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.submit;
import static com.example.mashhad.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddPlaceTest {

	/**
	 * The toast that submit returns when the login preference is false, even with every field
	 * filled.
	 */
	static final String NEED_LOGIN = "جهت ثبت نظر خود، ابتدا باید ثبت نام کرده و وارد شوید!";
	/**
	 * The toast expected for a name of two spaces, so a name holding only whitespace must count as
	 * empty.
	 */
	static final String NEED_FIELDS = "پر کردن تمامی فیلدهای ستاره دار الزامی است!";

	/** list screen, its add screen, the subject it passes, one field the add screen posts and the value fill() gives it */
	static final Object[][] SCREENS = {
			{ ziaratgah.class, add1.class, "ziarati", "address", "Tabarsi St." },
			{ food.class, add_food.class, "food", "category", "2" },
			{ hospitals.class, add_hospital.class, "hospital", "vabastegi", "Ministry of Health" },
			{ hotels.class, add_hotel.class, "hotel", "star", "4" },
			{ pooshak.class, add_pooshak.class, "pooshak", "products", "male/" },
			{ mezon.class, add_mezon.class, "mezon", "manager", "Reza Ahmadi" } };

	/**
	 * FIELDS and VALUES are parallel: FIELDS[i] receives VALUES[i]. For example R.id.star gets
	 * "4", which is the hotel row's expected value in SCREENS. The food "2" and clothing "male/"
	 * values are not in VALUES, so they can only come from the check box that fill ticks.
	 */
	static final int[] FIELDS = { R.id.address, R.id.phone_number, R.id.vabastegi, R.id.star, R.id.site, R.id.manager };
	static final String[] VALUES = { "Tabarsi St.", "05138000000", "Ministry of Health", "4", "hotel.example", "Reza Ahmadi" };

	@Before
	public void setUp() throws Exception {
		// prepare starts Backend before reset clears it; the order matters because reset works on
		// the running Backend.
		Host.prepare();
		Backend.reset();
	}

	/**
	 * commit() writes synchronously, so the next activity started sees the new flag. The name
	 * "ali" is stored in both the logged-in and logged-out cases.
	 */
	static void logIn(boolean in) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("login", in).putString("uname", "ali").commit();
	}

	/** Fills every field the add screen has (the first check box of food and clothing screens too). */
	static void fill(Activity a, String name) {
		type(a, R.id.name, name);
		// Ids that are missing from a screen's layout are skipped, which lets one list of fields
		// serve all six screens.
		for (int i = 0; i < FIELDS.length; i++)
			if (a.findViewById(FIELDS[i]) != null)
				type(a, FIELDS[i], VALUES[i]);
		if (a.findViewById(R.id.checkBox1) != null)
			((CheckBox) a.findViewById(R.id.checkBox1)).setChecked(true);
	}

	@SuppressWarnings("unchecked")
	static Activity addScreen(Object[] s) {
		// Builds the intent by hand, skipping the list screen, and supplies the subject extra that
		// the list would otherwise pass.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), (Class<Activity>) s[1]).putExtra("subject", (String) s[2]);
		return start((Class<Activity>) s[1], i);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachAddScreenFromItsListPostsItsFieldsWithSubjectAndUser() {
		logIn(true);
		for (Object[] s : SCREENS) {
			// The list screen is started with no intent; its add button must start exactly the add
			// class in s[1], which follow asserts.
			Activity list = start((Class<Activity>) s[0], null);
			list.findViewById(R.id.add).performClick();
			Activity add = follow(list, (Class<Activity>) s[1]);
			fill(add, "Baghe Melli " + s[2]);
			assertEquals("مکان پیشنهادی شما ثبت شد و پس از بررسی اضافه خواهد شد.", submit(add, R.id.submit));
			assertTrue(add.isFinishing());
			// The last proposal is the one this pass added, because earlier passes each appended
			// one.
			Map<String, String> p = Backend.proposals.get(Backend.proposals.size() - 1);
			assertEquals(s[2], p.get("subject"));
			assertEquals("ali", p.get("username"));
			assertEquals("Baghe Melli " + s[2], p.get("name"));
			assertEquals(s[4], p.get(s[3]));
			// The shrine screen (add1) posts no phone key at all; every other screen posts the
			// phone value from VALUES.
			assertEquals(s[1] == add1.class ? null : "05138000000", p.get("phone"));
		}
		// One proposal per screen, so no screen posted twice.
		assertEquals(SCREENS.length, Backend.proposals.size());
	}

	@Test
	public void addScreensSendNothingWhenLoggedOutOrTheNameIsEmpty() {
		for (Object[] s : SCREENS) {
			logIn(false);
			Activity add = addScreen(s);
			fill(add, "Baghe Melli");
			assertEquals(NEED_LOGIN, submit(add, R.id.submit));
			// A refused post leaves the screen open, unlike a successful one.
			assertFalse(add.isFinishing());

			logIn(true);
			add = addScreen(s);
			fill(add, "  ");
			assertEquals(NEED_FIELDS, submit(add, R.id.submit));
			assertFalse(add.isFinishing());
		}
		// Neither the logged-out case nor the blank-name case reached Backend for any screen.
		assertTrue(Backend.proposals.isEmpty());
	}
}

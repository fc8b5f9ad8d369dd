/*
 * Tests the hotel screens against the data the app loads: the list with its search box, a hotel's
 * page and the intents it fires, the facilities list, and the advanced search by facilities. Only
 * Host.prepare runs before each test, because none of these tests read or write Backend's lists.
 * page starts hotelPage for an s_id. assertOpens checks the class and int extra of the next
 * activity started. search walks from hotels through advance_search to the results screen.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.list;
import static com.example.mashhad.Host.row;
import static com.example.mashhad.Host.rowText;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.tap;
import static com.example.mashhad.Host.text;
import static com.example.mashhad.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelsTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	static hotelPage page(int sId) {
		// s_id picks the hotel; ids 1 to 4 and the facility sets below are what these tests
		// expect.
		return start(hotelPage.class, new Intent(RuntimeEnvironment.getApplication(), hotelPage.class).putExtra("s_id", sId));
	}

	static void assertOpens(Activity a, Class<?> c, String key, int value) {
		Intent i = Host.started(a);
		assertEquals(c.getName(), i.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of matching.
		assertEquals(value, i.getIntExtra(key, -1));
	}

	// ---- Hotels: list, search, page, facilities

	@Test
	public void listShowsHotelsByStarsAndSearchNarrowsIt() {
		hotels h = start(hotels.class, null);
		// Four hotels, ordered by stars: row 0 shows five asterisks and row 3 shows two, one
		// asterisk per star.
		assertEquals(4, list(h).getCount());
		assertEquals("هتل رضا", rowText(h, 0, R.id.name));
		assertEquals("*****", rowText(h, 0, R.id.star));
		assertEquals("**", rowText(h, 3, R.id.star));
		// Typing filters the list at once, leaving the single three-star hotel, which has s_id 3.
		type(h, R.id.editText1, "سلام");
		assertEquals(1, list(h).getCount());
		assertEquals("***", rowText(h, 0, R.id.star));
		tap(h, 0);
		assertOpens(h, hotelPage.class, "s_id", 3);
	}

	@Test
	public void hotelPageShowsStarsAndAddressAndOpensSiteCallAndMap() {
		hotelPage p = page(1);
		assertEquals("هتل رضا", text(p, R.id.name));
		assertEquals("5", text(p, R.id.star_num));
		assertEquals("خیابان امام رضا، نزدیک حرم", text(p, R.id.address));
		p.findViewById(R.id.site).performClick();
		Intent site = Host.started(p);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://hotel-reza.example/", site.getDataString());
		p.findViewById(R.id.call).performClick();
		Intent call = Host.started(p);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:05138000101", call.getDataString());
		p.findViewById(R.id.map).performClick();
		Intent map = Host.started(p);
		assertEquals(MapLoader.class.getName(), map.getComponent().getClassName());
		// The coordinates travel as strings with six decimals, not as numbers.
		assertEquals("36.284500", map.getStringExtra("lat"));
		assertEquals("59.608500", map.getStringExtra("lon"));
	}

	@Test
	public void hotelWithoutSiteSaysSoInsteadOfOpeningOne() {
		hotelPage p = page(2);
		p.findViewById(R.id.site).performClick();
		// No intent is started at all; a toast says the site is missing instead.
		assertNull(Host.started(p));
		assertEquals("وب سایت موجود نیست.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facilitiesShowCheckForWhatTheHotelHasAndCancelForTheRestInEachLanguage() {
		for (String language : new String[] { "F", "E" }) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("language", language).commit();
			hotelPage p = page(4);
			p.findViewById(R.id.emkanat).performClick();
			emkanatHotel e = follow(p, emkanatHotel.class);
			// Every one of the 31 facilities is listed in both languages, not only those the hotel
			// has.
			assertEquals(31, list(e).getCount());
			Set<String> checked = new HashSet<>();
			for (int i = 0; i < 31; i++) {
				View r = row(e, i);
				int icon = shadowOf(((ImageView) r.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId();
				// Each row shows either the check icon or the cancel icon; any other icon fails
				// the test.
				if (icon == R.drawable.check)
					checked.add(((TextView) r.findViewById(R.id.name)).getText().toString());
				else
					assertEquals(R.drawable.cancel, icon);
			}
			// The same six names are expected under both language settings.
			assertEquals(Set.of("لابی", "ماهواره", "نمازخانه", "سرویس حرم", "آسانسور", "صندوق امانات"), checked);
		}
	}

	@Test
	public void facilitiesOfAHotelWithNoneCloseWithANote() {
		emkanatHotel e = start(emkanatHotel.class,
				new Intent(RuntimeEnvironment.getApplication(), emkanatHotel.class).putExtra("scode", 99));
		assertTrue(e.isFinishing());
		assertEquals("اطلاعات موجود نیست.", ShadowToast.getTextOfLatestToast());
	}

	// ---- Advanced search by facilities

	/** hotels → advance_search, ticks the boxes, searches, and returns the results screen. */
	static adv_search_results search(int... boxes) {
		hotels h = start(hotels.class, null);
		h.findViewById(R.id.adv_search).performClick();
		advance_search s = follow(h, advance_search.class);
		for (int b : boxes)
			((CheckBox) s.findViewById(b)).setChecked(true);
		s.findViewById(R.id.search).performClick();
		// advance_search finishes itself once it has started the results screen.
		assertTrue(s.isFinishing());
		return follow(s, adv_search_results.class);
	}

	@Test
	public void advancedSearchListsOnlyHotelsWithAllTickedFacilities() {
		adv_search_results r = search(R.id.CheckBox10, R.id.CheckBox11); // pool and sauna
		// Only hotels with every ticked facility are listed. Row 1 has four stars, and tapping it
		// opens s_id 2.
		assertEquals(2, list(r).getCount());
		assertEquals("هتل رضا", rowText(r, 0, R.id.name));
		assertEquals("هتل الماس", rowText(r, 1, R.id.name));
		assertEquals("****", rowText(r, 1, R.id.star));
		tap(r, 1);
		assertOpens(r, hotelPage.class, "s_id", 2);
	}

	@Test
	public void tickingEveryFacilityFindsJustTheHotelThatHasThemAll() {
		// Only هتل رضا has all 31; a box querying a name that no facility row carries would find nothing.
		int[] all = new int[31];
		// Builds the 31 ids by name: n = 0 gives "CheckBox01", and n = 1 to 30 give "CheckBox1" to
		// "CheckBox30".
		for (int n = 0; n <= 30; n++)
			all[n] = RuntimeEnvironment.getApplication().getResources()
					.getIdentifier(n == 0 ? "CheckBox01" : "CheckBox" + n, "id", "com.example.mashhad");
		adv_search_results r = search(all);
		assertEquals(1, list(r).getCount());
		assertEquals("هتل رضا", rowText(r, 0, R.id.name));
	}

	@Test
	public void advancedSearchWithNothingTickedAsksAndStays() {
		// Started directly, so no box is ticked.
		advance_search s = start(advance_search.class, null);
		s.findViewById(R.id.search).performClick();
		assertFalse(s.isFinishing());
		assertNull(Host.started(s));
		assertEquals("لطفا امکانات مورد نظر خود را انتخاب کنید!", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Walks every place list in Robolectric: each list is started, its rows read through Host's
 * adapter helpers, narrowed by typing into the search box, and a row tapped to follow the started
 * intent into its detail page, where name, address and type-specific fields are checked.
 * listSearchPage bundles that path for the single-tab lists, while the park and clothing tests
 * also switch tabs, each of which finishes the current screen and starts the other. Descriptions
 * are compared with raw resources read whole, and a table-driven test checks every detail page's
 * comments and map intents.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.list;
import static com.example.mashhad.Host.rowText;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.text;
import static com.example.mashhad.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** The names the list's rows show, in order. */
	static List<String> names(Activity a) {
		List<String> out = new ArrayList<>();
		// Loops over the adapter's count, so after a search the names returned are those the
		// search left.
		for (int i = 0; i < list(a).getAdapter().getCount(); i++)
			out.add(rowText(a, i, R.id.name));
		return out;
	}

	/** Types into the search box; returns the names listed then. */
	static List<String> search(Activity a, String q) {
		type(a, R.id.editText1, q);
		return names(a);
	}

	/** Taps the row showing {@code name} and opens the page the list started, after checking it is {@code page}. */
	static <T extends Activity> T tap(Activity a, String name, Class<T> page) {
		// indexOf gives -1 when no row shows the name and that index goes to Host.tap unchanged,
		// so the name must be one the list currently holds.
		Host.tap(a, names(a).indexOf(name));
		return follow(a, page);
	}

	static String raw(String name) throws Exception {
		// Looks the resource up by name among the package's raw resources; getIdentifier returns 0
		// for an unknown name, and openRawResource then throws.
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(
				RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.example.mashhad"));
		try (Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file; an empty resource would make next() throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	/** List → search by name → page: the page shows the place's name and its address without the label. */
	static <T extends Activity> T listSearchPage(Class<? extends Activity> c, List<String> all, String q, String name,
			Class<T> page, String address) {
		Activity a = start(c, null);
		assertEquals(all, names(a));
		// The query must narrow the list to exactly the one named place, so a query that also
		// matches another row fails here.
		assertEquals(Arrays.asList(name), search(a, q));
		T p = tap(a, name, page);
		assertEquals(name, text(p, R.id.name));
		// The address view is expected to hold the address alone, as the callers' values show.
		assertEquals(address, text(p, R.id.address));
		return p;
	}

	// Shrines, shopping centres, recreation, monuments: the page shows the description named by the row

	@Test
	public void shrinesListSearchAndPageWithItsDescription() throws Exception {
		ziaratiPage p = listSearchPage(ziaratgah.class,
				Arrays.asList("حرم مطهر امام رضا (ع)", "بقعه خواجه ربیع", "بقعه شیخ طبرسی", "گنبد سبز"), "طبرسی",
				"بقعه شیخ طبرسی", ziaratiPage.class, "خروجی خیابان طبرسی");
		// The description must equal the raw resource text exactly, so any change to the resource,
		// whitespace included, fails this check.
		assertEquals(raw("z_tabarsi"), text(p, R.id.sharh));
	}

	@Test
	public void shoppingCentresListSearchAndPage() throws Exception {
		tejariPage p = listSearchPage(tejari.class, Arrays.asList("پروما", "کیان سنتر", "الماس شرق", "برج آلتون"),
				"الماس", "الماس شرق", tejariPage.class, "انتهای بلوار خیام شمالی، بلوار بهارستان");
		assertEquals(raw("t_almas"), text(p, R.id.sharh));
	}

	@Test
	public void recreationListSortedByNameSearchAndPage() throws Exception {
		tafrihiPage p = listSearchPage(tafrihi.class,
				Arrays.asList("باغ وحش وکیل آباد", "شهربازی پارک ملت", "مجموعه ی آبی پارک ساحلی آفتاب", "مجموعه ی ورزشی آستان قدس"),
				"وحش", "باغ وحش وکیل آباد", tafrihiPage.class, "جنوب غربی مشهد، انتهای بلوار وکیل آباد");
		assertEquals(raw("s_zoo"), text(p, R.id.sharh));
	}

	@Test
	public void monumentsListSearchAndPage() throws Exception {
		tarikhiPage p = listSearchPage(mooze.class,
				Arrays.asList("توس (آرامگاه فردوسی و موزه)", "باغ نادری (آرامگاه نادر و موزه)", "موزه ی آستان قدس",
						"موزه ی حوض خانه ی هزار دستان"),
				"نادری", "باغ نادری (آرامگاه نادر و موزه)", tarikhiPage.class, "چهار راه شهدا، باغ نادری");
		assertEquals(raw("m_nader"), text(p, R.id.sharh));
	}

	// Cinemas: the page shows the hall count

	@Test
	public void cinemasListSearchAndPageWithHallCount() {
		cinemaPage p = listSearchPage(cinema.class,
				Arrays.asList("سینما هویزه", "سینما آفریقا", "سینما سیمرغ", "سینما قدس", "سینما پیروزی"), "سیمرغ",
				"سینما سیمرغ", cinemaPage.class, "قاسم آباد، میدان مادر");
		// The cinema page shows its hall count with a label, while its address view holds the bare
		// address.
		assertEquals("تعداد سالن: 5", text(p, R.id.salon));
	}

	// Parks: two tabs over one table, split by loc

	@Test
	public void parkTabsListInAndOutOfCityPlacesAndSearchStaysInTheTab() throws Exception {
		sabz in = start(sabz.class, null);
		assertEquals(Arrays.asList("پارک ملت", "کوهسنگی", "بوستان خورشید", "باغ ملی"), names(in));
		// The same query matches only the in-city row here and only the out-of-city row in sabz2,
		// so the search does not reach the other tab's rows.
		assertEquals(Arrays.asList("بوستان خورشید"), search(in, "ستان"));
		in.findViewById(R.id.tab2).performClick();
		// The tab tap finishes this screen before follow starts the other, so each tab is its own
		// activity over its part of the table.
		assertTrue(in.isFinishing());
		sabz2 out = follow(in, sabz2.class);
		assertEquals(Arrays.asList("شاندیز", "بند گلستان", "سد طرق", "حصار"), names(out));
		assertEquals(Arrays.asList("بند گلستان"), search(out, "ستان"));
		sabzPage p = tap(out, "بند گلستان", sabzPage.class);
		assertEquals("بند گلستان", text(p, R.id.name));
		assertEquals(raw("p_bandegolestan"), text(p, R.id.sharh));
		out.findViewById(R.id.tab1).performClick();
		assertTrue(out.isFinishing());
		assertEquals("پارک ملت", names(follow(out, sabz.class)).get(0));
	}

	// Clothing: brands and مزون tabs

	@Test
	public void clothingBrandsAndMezonTabsSwitchBothWaysAndOpenTheirPages() {
		pooshakPage bp = listSearchPage(pooshak.class, Arrays.asList("آدیداس", "کاترپیلار", "پوما", "دیزل"), "پوما",
				"پوما", pooshakPage.class, "بلوار سجاد، مجتمع تجاری افرا");
		// The brands page shows the products line where the other pages show a description.
		assertEquals("مردانه، زنانه، بچگانه", text(bp, R.id.products));

		pooshak brands = start(pooshak.class, null);
		brands.findViewById(R.id.tab2).performClick();
		assertTrue(brands.isFinishing());
		mezon m = follow(brands, mezon.class);
		// The mezon screen marks its own tab as selected through the drawable its tab2 image was
		// created from.
		assertEquals(R.drawable.mezon_tabon,
				shadowOf(((ImageView) m.findViewById(R.id.tab2)).getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList("مزون عروس رزا", "مزون پرنیان", "مزون ستاره"), names(m));
		assertEquals(Arrays.asList("مزون ستاره"), search(m, "ستاره"));
		mezonPage mp = tap(m, "مزون ستاره", mezonPage.class);
		assertEquals("بلوار وکیل آباد، نبش دانشجو", text(mp, R.id.address));
		assertEquals("آقای کریمی", text(mp, R.id.manager));
		m.findViewById(R.id.tab1).performClick();
		assertTrue(m.isFinishing());
		assertEquals("آدیداس", names(follow(m, pooshak.class)).get(0));
	}

	// Food and hospitals: the call button dials the stored number with 0511/0512 rewritten to 0513

	@Test
	public void foodListSearchAndPageCalls() {
		foodPage p = listSearchPage(food.class,
				Arrays.asList("رستوران سنتی خیام", "رستوران وکیل آباد", "پیتزا پارس", "کبابی حرم"), "خیام",
				"رستوران سنتی خیام", foodPage.class, "بلوار خیام، نزدیک میدان بهارستان");
		p.findViewById(R.id.call).performClick();
		Intent call = Host.started(p);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals(Uri.parse("tel:05137600202"), call.getData());
	}

	@Test
	public void hospitalsListSearchAndPageWithDependencyCalls() {
		hospitalPage p = listSearchPage(hospitals.class, Arrays.asList("17 شهریور", "22 بهمن", "آریا", "ابن سینا"),
				"آریا", "آریا", hospitalPage.class, "خیابان گلستان");
		assertEquals("دانشگاه آزاد", text(p, R.id.vabastegi));
		p.findViewById(R.id.call).performClick();
		assertEquals(Uri.parse("tel:05132229094"), Host.started(p).getData());

		// a value stored later outlives the next screen's helper, and a dependency without a label shows whole
		ContentValues v = new ContentValues();
		v.put("dependency", "خصوصی");
		// Writes through a new databaseHelper on the page's context, matching the row by second_id
		// 3 and language F, the row the page started below with s_id 3 is expected to read.
		new databaseHelper(p).getWritableDatabase().update("hospitals", v, "second_id=? and language=?", new String[] { "3", "F" });
		hospitalPage q = start(hospitalPage.class,
				new Intent(RuntimeEnvironment.getApplication(), hospitalPage.class).putExtra("s_id", 3));
		assertEquals("خصوصی", text(q, R.id.vabastegi));
	}

	// Every page: comments get the place's second_id and table grp_id, the map its coordinates

	@Test
	public void eachPageSendsItsPlaceToCommentsAndToTheMap() {
		// Each row holds the page class, the s_id it is opened with, the grp_id expected back as
		// fcode, and the expected lat and lon strings; null coordinates mark a page whose map
		// button must start nothing.
		Object[][] pages = { { ziaratiPage.class, 7, 9, "36.289932", "59.617342" },
				{ tejariPage.class, 3, 5, "36.34645", "59.596517" }, { tafrihiPage.class, 2, 10, "36.338342", "59.447086" },
				{ tarikhiPage.class, 2, 11, "36.294885", "59.610422" }, { cinemaPage.class, 3, 4, "36.360397", "59.513401" },
				{ sabzPage.class, 29, 6, "36.327158", "59.424963" }, { mezonPage.class, 3, 8, "36.330000", "59.500000" },
				{ foodPage.class, 2, 3, "36.340000", "59.593000" }, { hospitalPage.class, 3, 2, "36.290198", "59.595999" },
				{ pooshakPage.class, 3, 7, null, null } };
		for (Object[] row : pages) {
			@SuppressWarnings("unchecked")
			Class<Activity> c = (Class<Activity>) row[0];
			// The cast unboxes the row's Integer so putExtra stores an int extra under s_id.
			Activity p = start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("s_id", (int) row[1]));
			p.findViewById(R.id.comments).performClick();
			Intent i = Host.started(p);
			assertEquals(comments.class.getName(), i.getComponent().getClassName());
			// The class name is the assertion message, so a failure names the page whose row is
			// wrong; the s_id must come back unchanged as scode.
			assertEquals(c.getName(), row[1], i.getIntExtra("scode", -1));
			assertEquals(c.getName(), row[2], i.getIntExtra("fcode", -1));
			p.findViewById(R.id.map).performClick();
			i = Host.started(p);
			if (row[3] == null) {
				assertNull(c.getName(), i); // brands have no coordinates: the map stays shut
				continue;
			}
			assertEquals(MapLoader.class.getName(), i.getComponent().getClassName());
			// Coordinates are compared as strings, so stored digits such as the trailing zeros of
			// 36.330000 must pass through unchanged.
			assertEquals(c.getName(), row[3], i.getStringExtra("lat"));
			assertEquals(c.getName(), row[4], i.getStringExtra("lon"));
		}
	}

	// Search edge and language

	@Test
	public void searchMatchingNothingShowsAnEmptyList() {
		for (Class<? extends Activity> c : Arrays.asList(ziaratgah.class, tejari.class, tafrihi.class, mooze.class,
				cinema.class, sabz.class, sabz2.class, pooshak.class, mezon.class, food.class, hospitals.class)) {
			Activity a = start(c, null);
			assertTrue(c.getName(), search(a, "zzz").isEmpty());
			// Each list is checked twice, through the adapter count that names reads and through
			// the ListView's own count, and both must be zero after a query that matches nothing.
			assertEquals(c.getName(), 0, list(a).getCount());
		}
	}

	@Test
	public void englishListsShowEnglishRowsAndPages() {
		// Setting the language preference to E switches rows, pages and the title to English text.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("language", "E").commit();
		cinemaPage p = listSearchPage(cinema.class,
				Arrays.asList("Hoveize Cinema", "Africa Cinema", "Simorgh Cinema", "Ghods Cinema", "Piroozi Cinema"),
				"simorgh", "Simorgh Cinema", cinemaPage.class, "Qasim Abad, Mother Square");
		assertEquals("Number of Theaters: 5", text(p, R.id.salon));
		// A fresh cinema list is started to check that its title view also reads in English.
		assertEquals("Mashhad Nama", text(start(cinema.class, null), R.id.title));
	}
}

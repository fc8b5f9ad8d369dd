/*
 * Covers the transport and fuel lists, whose tabs each finish the current screen and start another
 * list, and the map screen their rows open. Rows are tapped through Host, and the started
 * MapLoader intent must carry lat and lon as strings. The map tests then start MapLoader from such
 * an intent and inspect its MapView overlays, its offline tile provider and its online button. The
 * ZoomButtons shadow is installed for the whole class through @Config.
 */
package com.example.mashhad;

import static com.example.mashhad.Host.follow;
import static com.example.mashhad.Host.list;
import static com.example.mashhad.Host.rowText;
import static com.example.mashhad.Host.start;
import static com.example.mashhad.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.TilesOverlay;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowZoomButtonsController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransportTest.ZoomButtons.class)
public class TransportTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/**
	 * Returns the resource id the tab image's drawable was created from, so each tab's on or off
	 * picture shows which list is selected.
	 */
	static int tab(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the tab: the screen gives way to {@code c}, which is then started. */
	static <T extends Activity> T switchTab(Activity a, int id, Class<T> c) {
		a.findViewById(id).performClick();
		// A tab tap must finish the current list; follow then starts the activity it launched and
		// checks its class.
		assertTrue(a.isFinishing());
		return follow(a, c);
	}

	/** Taps row i, checks that it opens the map at lat, lon, and returns that intent. */
	static Intent tapOpensMap(Activity a, int i, String lat, String lon) {
		tap(a, i);
		Intent m = Host.started(a);
		assertEquals(MapLoader.class.getName(), m.getComponent().getClassName());
		assertEquals(lat, m.getStringExtra("lat"));
		assertEquals(lon, m.getStringExtra("lon"));
		return m;
	}

	// ---- Transport and fuel tabs

	@Test
	public void transportTabsSwitchAndEachPlaceOpensTheMap() {
		airport a = start(airport.class, null);
		assertEquals(R.drawable.foroodgah_tabon, tab(a, R.id.tab1));
		assertEquals(R.drawable.ghatar_taboff, tab(a, R.id.tab2));
		assertEquals(3, list(a).getCount());
		assertEquals("فرودگاه بین المللی شهید هاشمی نژاد", rowText(a, 0, R.id.name));
		// The first airport row opens the map at its stored coordinates, kept as strings with six
		// decimals.
		tapOpensMap(a, 0, "36.235200", "59.641000");

		railway r = switchTab(a, R.id.tab2, railway.class);
		assertEquals(R.drawable.ghatar_tabon, tab(r, R.id.tab2));
		assertEquals(3, list(r).getCount());
		tapOpensMap(r, 0, "36.310000", "59.593000");

		payane p = switchTab(r, R.id.tab3, payane.class);
		assertEquals(R.drawable.payane_tabon, tab(p, R.id.tab3));
		assertEquals(3, list(p).getCount());
		tapOpensMap(p, 2, "36.356000", "59.522000");
		// Switching back to the airport list closes the three-tab cycle.
		switchTab(p, R.id.tab1, airport.class);
	}

	@Test
	public void fuelTabsSwitchAndEachStationOpensTheMap() {
		petrol pe = start(petrol.class, null);
		assertEquals(R.drawable.benzin_tabon, tab(pe, R.id.tab1));
		assertEquals(R.drawable.cng_taboff, tab(pe, R.id.tab2));
		assertEquals(4, list(pe).getCount());
		// Address rows in the fuel list carry their label inside the text.
		assertEquals("آدرس: خیابان طبرسی، نبش خیابان طلوع", rowText(pe, 1, R.id.address));
		tapOpensMap(pe, 1, "36.307137", "59.645782");

		gas g = switchTab(pe, R.id.tab2, gas.class);
		assertEquals(R.drawable.cng_tabon, tab(g, R.id.tab2));
		assertEquals(4, list(g).getCount());
		tapOpensMap(g, 0, "36.338854", "59.601504");
		switchTab(g, R.id.tab1, petrol.class);
	}

	// ---- The map

	/**
	 * Robolectric's own shadow leaves out the zoom buttons that ZoomButtonsController's constructor builds, so
	 * MapView's enabling and disabling of them would fail; here they are a no-op.
	 */
	@Implements(ZoomButtonsController.class)
	public static class ZoomButtons extends ShadowZoomButtonsController {
		@Implementation
		protected void setZoomInEnabled(boolean enabled) {
		}

		@Implementation
		protected void setZoomOutEnabled(boolean enabled) {
		}
	}

	@Test
	public void mapOpensAtThePlaceWithItsMarkerAndTheTileFromAssets() {
		// The map is started from the very intent the first airport row produced, so the path from
		// list to map is followed as a user would take it.
		MapLoader m = start(MapLoader.class, tapOpensMap(start(airport.class, null), 0, "36.235200", "59.641000"));
		MapView v = (MapView) m.findViewById(R.id.mapview);
		// The map opens at zoom 15, centred on the place within 1e-4 degrees.
		assertEquals(15, v.getZoomLevel());
		IGeoPoint c = v.getMapCenter();
		assertEquals(36.2352, c.getLatitude(), 1e-4);
		assertEquals(59.641, c.getLongitude(), 1e-4);
		@SuppressWarnings("unchecked")
		OverlayItem here = ((ItemizedIconOverlay<OverlayItem>) v.getOverlays().get(1)).getItem(0);
		assertEquals(36.2352, here.getPoint().getLatitude(), 1e-5);
		assertEquals(R.drawable.marker, shadowOf(here.getMarker(0)).getCreatedFromResId());

		// The offline layer's provider (MapTileAssetProvider behind MapTileProviderArray) loads the tile under the place.
		MapTileProviderBase tiles = ReflectionHelpers.getField((TilesOverlay) v.getOverlays().get(0), "mTileProvider");
		// Converts the place to pixel coordinates at zoom 15, then to the tile holding that pixel,
		// so the MapTile built next is the one under the marker.
		Point px = TileSystem.LatLongToPixelXY(36.2352, 59.641, 15, null);
		Point xy = TileSystem.PixelXYToTileXY(px.x, px.y, null);
		MapTile under = new MapTile(15, xy.x, xy.y);
		// The test waits until the provider returns a drawable for that tile before reading it.
		Host.await(() -> tiles.getMapTile(under) != null);
		Drawable d = tiles.getMapTile(under);
		// A 256-pixel-wide bitmap shows that a full tile image was decoded.
		assertEquals(256, ((BitmapDrawable) d).getBitmap().getWidth());
	}

	@Test
	public void onlineButtonOpensTheBrowserAtThePlaceAndWarnsWhenOffline() {
		MapLoader m = start(MapLoader.class, new Intent(RuntimeEnvironment.getApplication(), MapLoader.class)
				.putExtra("lat", "36.2845").putExtra("lon", "59.6085"));
		m.findViewById(R.id.online).performClick();
		Intent web = Host.started(m);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The browser address embeds the lat and lon extras exactly as they were passed.
		assertEquals("http://maps.google.com/maps?q=loc:36.2845,59.6085", web.getDataString());

		// Removing the active network info makes the device look offline to the online button.
		shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		m.findViewById(R.id.online).performClick();
		assertEquals("اتصال اینترنت برقرار نیست!", ShadowToast.getTextOfLatestToast());
		// Host.started must still report the first browser address, so the offline tap started no
		// new page.
		assertEquals(web.getDataString(), Host.started(m).getDataString());
	}
}

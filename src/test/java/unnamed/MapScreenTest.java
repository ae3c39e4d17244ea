/*
 * Exercises the map screen as the launcher first opens it: the default and saved camera, places
 * and events reaching the style's GeoJSON sources, filters and colours chosen in settings applied
 * on return, reloads after data changes, the map controls, locate-me, and the areas list. open
 * waits for the import and the activity, then for the poller's mutex and for a loaded style with
 * at least one place feature, so later assertions start from a settled map. Tests insert rows
 * straight into the database, signal the change through the poller buffer or an invalidation
 * refresh, and then await the sources instead of expecting updates to happen at once. features
 * turns a source's GeoJSON into feature properties keyed by id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.btcmap.place.PlaceFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.Style;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A1 (map camera), A3, A4, A5: the map screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Set by open or by the test itself; top reads the fragment store through it.
     */
    private HostActivity activity;

    private MapFragment open() {
        ApiClient.awaitImport();
        activity = TestApp.launch();
        MapFragment f = (MapFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(0);
        PollingController poller = (PollingController) App.instance.poller.getValue();
        // Waits until tryLock on the poller's mutex succeeds, and the lock is then kept for the
        // rest of the test.
        TestApp.await(() -> poller.getMutex().tryLock(null));
        TestApp.await(() -> f.map != null && f.map.getStyle() != null && f.map.getStyle().isFullyLoaded() && features(f, "places").size() > 0);
        return f;
    }

    /**
     * A source with no GeoJSON gives an empty map, and if two features share an id, the later one
     * wins.
     */
    private static Map<Long, JsonObject> features(MapFragment f, String source) {
        Map<Long, JsonObject> out = new HashMap<>();
        String json = f.map.getStyle().getSource(source).getGeoJson();
        if (json == null) return out;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("features")) {
            JsonObject p = e.getAsJsonObject().getAsJsonObject("properties");
            out.put(p.get("id").getAsLong(), p);
        }
        return out;
    }

    /**
     * Non-bundled places get a URL in the app-link slot, which the reload test expects to see as
     * requiresCompanionApp true; every place is named P plus its id.
     */
    private static void insertPlace(long id, boolean bundled, double lat, double lon, String icon, ZonedDateTime verified, ZonedDateTime boosted, long comments) {
        ArrayList<PlaceRow> rows = new ArrayList<>();
        rows.add(new PlaceRow(id, bundled, ZonedDateTime.now(), lat, lon, icon, "P" + id, null, verified, null, null, null,
                null, null, null, null, null, null, null, bundled ? null : "https://app.example/", boosted, comments, null, null, null));
        MapUtils.database(null).places.insert(rows);
    }

    private void menu(MapFragment f, int id) {
        f.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        TestApp.idle();
    }

    @Test
    public void startsAtDefaultViewAndSavesBounds() {
        MapFragment f = open();
        LatLng c = f.getLocation();
        // With nothing saved, the camera opens near the default centre, and the visible bounds are
        // saved as floats, hence the 1e-4 tolerance.
        assertEquals(12.1167, c.getLatitude(), 0.01);
        assertEquals(-68.9033, c.getLongitude(), 0.01);
        AuthPreferenceStore prefs = MapUtils.getPreferences();
        assertEquals(f.map.getProjection().getVisibleRegion().latLngBounds.latitudeNorth, prefs.getFloat("latNorth", 0), 1e-4);
        assertEquals(f.map.getProjection().getVisibleRegion().latLngBounds.longitudeWest, prefs.getFloat("lonWest", 0), 1e-4);
    }

    @Test
    public void startsAtSavedBounds() {
        AuthPreferenceStore prefs = MapUtils.getPreferences();
        // The saved bounds are strings, and the camera must open at their midpoint: (48.9 + 48.8)
        // / 2 = 48.85 and (2.4 + 2.3) / 2 = 2.35.
        prefs.putString("latNorth", "48.9");
        prefs.putString("lonEast", "2.4");
        prefs.putString("latSouth", "48.8");
        prefs.putString("lonWest", "2.3");
        activity = TestApp.launch();
        MapFragment f = (MapFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(0);
        TestApp.await(() -> f.map != null && f.map.getStyle() != null && f.map.getStyle().isFullyLoaded());
        assertEquals(48.85, f.getLocation().getLatitude(), 0.01);
        assertEquals(2.35, f.getLocation().getLongitude(), 0.01);
    }

    @Test
    public void placesAndEventsInViewReachTheMapSources() {
        MapFragment f = open();
        Style style = f.map.getStyle();
        Map<Long, JsonObject> places = features(f, "places");
        // Every place feature needs its marker image in the style, with an id built from its icon,
        // boosted, outdated and comment count.
        assertTrue(places.keySet().containsAll(List.of(1L, 3L, 4L, 5L)));
        for (JsonObject p : places.values()) {
            assertNotNull(style.getImage(BtcMapUtils.merchantMarkerIconId(p.get("iconId").getAsString(),
                    p.get("boosted").getAsBoolean(), p.get("outdated").getAsBoolean(), p.get("comments").getAsLong())));
        }
        assertNotNull(style.getLayer("event_cluster_background"));
        assertNotNull(style.getImage("marker-icon-event"));

        // The events layer empties the places source and fills the events source.
        menu(f, R.id.layer_events);
        TestApp.await(() -> features(f, "events").keySet().containsAll(List.of(1L, 2L, 3L)));
        assertTrue(features(f, "places").isEmpty());
        ArrayList<EventRow> events = new ArrayList<>();
        // Event 70 lies far from the start; after moving there it must appear, and event 1 must
        // still be in the source.
        events.add(new EventRow(70, null, 10.1, 10.1, "far", null, ZonedDateTime.now(), null, ZonedDateTime.now(), null));
        MapUtils.database(null).events.insert(events);
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.1, 10.1), 12));
        TestApp.await(() -> features(f, "events").containsKey(70L));
        assertTrue(features(f, "events").containsKey(1L));
    }

    @Test
    public void filterSavedMeanwhileShowsOnReturnToTheMap() {
        MapFragment f = open();
        // Place 910 is an ATM verified two months ago, so the ATM category with a one-year
        // verification limit must leave it as the only feature.
        insertPlace(910, false, 12.11, -68.92, "local_atm", ZonedDateTime.now().minusMonths(2), null, 0);
        menu(f, R.id.settings);
        MapUtils.prefs().putString("category", "ATMS");
        MapUtils.prefs().putInt("verified_filter_years", 1);
        // The filter is saved while settings is open and applied only when the map screen returns.
        f.getFragmentManagerHost().popBackStack();
        TestApp.await(() -> features(f, "places").keySet().equals(Set.of(910L)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coloursPickedMeanwhileShowOnReturnToTheMap() {
        MapFragment f = open();
        // The marker bitmap from before is kept so the wait below can detect a newly generated
        // image by reference.
        Bitmap before = f.map.getStyle().getImage("merchant-marker-hotel-b1");
        menu(f, R.id.settings);
        MapUtils.prefs().setInt("badgeTextColor", Color.BLACK);
        MapUtils.prefs().setInt("buttonBackgroundColor", Color.BLUE);
        MapUtils.prefs().setInt("buttonIconColor", Color.YELLOW);
        MapUtils.prefs().setInt("buttonBorderColor", Color.GREEN);
        f.getFragmentManagerHost().popBackStack();
        TestApp.await(() -> f.map.getStyle().getImage("merchant-marker-hotel-b1") != before);
        // The badge digit turns black only after the colour change, which the pixel check tells
        // apart.
        assertFalse(hasBlack(before));
        assertTrue(hasBlack(f.map.getStyle().getImage("merchant-marker-hotel-b1")));
        assertEquals(Color.BLUE, f.binding.zoomIn.materialButtonHelper.getRippleLayer(false).fillColor.getDefaultColor());
        assertEquals(Color.YELLOW, f.binding.zoomOut.getCurrentTextColor());
        assertEquals(Color.GREEN, f.binding.locate.materialButtonHelper.getRippleLayer(false).strokeColor.getDefaultColor());
        assertEquals(Color.BLUE, f.binding.actionButton.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.YELLOW, f.binding.actionButton.getImageTintList().getDefaultColor());
    }

    /** Whether an opaque, nearly black pixel (the anti-aliased badge digit) is in the bitmap. */
    private static boolean hasBlack(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The mask keeps alpha and the top two bits of each channel; a match means fully
                // opaque with every channel below 64, so 0xFF3F3F3F passes and 0xFF404040 does
                // not.
                if ((bitmap.getPixel(x, y) & 0xFFC0C0C0) == 0xFF000000) return true;
            }
        }
        return false;
    }

    @Test
    public void dataChangeReloadsTheLayerWithOutdatedAndBoostedMarkers() {
        MapFragment f = open();
        // Place 900 was verified two years ago, is boosted for nine more days and has 12 comments,
        // so every flag is set. Place 901 is bundled and its boost ended yesterday, so neither
        // boosted nor companion-app is set.
        insertPlace(900, false, 12.11, -68.92, "bakery", ZonedDateTime.now().minusYears(2), ZonedDateTime.now().plusDays(9), 12);
        insertPlace(901, true, 12.12, -68.91, "bakery", ZonedDateTime.now().minusYears(2), ZonedDateTime.now().minusDays(1), 0);
        ((PollingController) App.instance.poller.getValue()).getBuffer().tryEmit(PlacesChanged.INSTANCE);
        TestApp.await(() -> features(f, "places").containsKey(901L));
        JsonObject p = features(f, "places").get(900L);
        assertTrue(p.get("boosted").getAsBoolean());
        assertTrue(p.get("outdated").getAsBoolean());
        assertTrue(p.get("requiresCompanionApp").getAsBoolean());
        assertEquals(12, p.get("comments").getAsInt());
        JsonObject q = features(f, "places").get(901L);
        assertFalse(q.get("boosted").getAsBoolean());
        assertFalse(q.get("outdated").getAsBoolean());
        assertFalse(q.get("requiresCompanionApp").getAsBoolean());
        // Each flag combination needs its own marker image, and a place with no flags uses the
        // plain one.
        assertNotNull(f.map.getStyle().getImage("merchant-marker-bakery-outdated-b9p"));
        assertNotNull(f.map.getStyle().getImage("merchant-marker-bakery"));
        insertPlace(902, false, 12.13, -68.9, "bakery", ZonedDateTime.now(), null, 0);
        MapUtils.database(null).invalidation.refresh();
        TestApp.await(() -> features(f, "places").containsKey(902L));
    }

    @Test
    public void controls() {
        MapFragment f = open();
        assertNull(f.binding.map.getForeground());
        double zoom = f.map.getCameraPosition().zoom;
        f.binding.zoomIn.performClick();
        TestApp.idle();
        // One zoom in adds 1 and two zoom outs take 2, so the net change is -1.
        assertEquals(zoom + 1, f.map.getCameraPosition().zoom, 1e-9);
        f.binding.zoomOut.performClick();
        f.binding.zoomOut.performClick();
        TestApp.idle();
        assertEquals(zoom - 1, f.map.getCameraPosition().zoom, 1e-9);

        PollingController poller = (PollingController) App.instance.poller.getValue();
        // The action button shows only for FirstCountStep, leads to settings, and hides again at
        // IdleStep.
        assertEquals(View.GONE, f.binding.actionButton.getVisibility());
        poller.getChannel().setValue(FirstCountStep.INSTANCE);
        TestApp.idle();
        assertEquals(View.VISIBLE, f.binding.actionButton.getVisibility());
        f.binding.actionButton.performClick();
        TestApp.idle();
        assertTrue(top() instanceof SettingsFragment);
        f.getFragmentManagerHost().popBackStack();
        poller.getChannel().setValue(IdleStep.INSTANCE);
        TestApp.idle();
        assertEquals(View.GONE, f.binding.actionButton.getVisibility());

        menu(f, R.id.directions);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        LatLng c = f.getLocation();
        // The chooser wraps a view intent whose geo URI repeats the map centre as both position
        // and query.
        assertEquals("geo:" + c.getLatitude() + "," + c.getLongitude() + "?q=" + c.getLatitude() + "," + c.getLongitude(), view.getDataString());

        TestApp.await(() -> !f.areasAdapter.items.isEmpty());
        MapUtils.prefs().putString("category", "MERCHANTS"); // leaves out the ATM near the centre, so the tap hits no place
        tap(f.binding.map);
        // A tap on empty map hides the bottom sheet and leaves the map screen on top.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, ((BottomSheetBehavior) f.bottomSheetContainer.content).getState());
        assertTrue(top() == f);
        // After recentring at zoom 16 on a merchant, the same tap must open that place's screen.
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.1091, -68.9336), 16));
        TestApp.idle();
        tap(f.binding.map);
        TestApp.await(() -> top() instanceof PlaceFragment);
    }

    @Test
    public void locateMeMovesTheMapToAFix() {
        MapFragment f = open();
        // The permission must be granted before the click, or the screen has no location to
        // follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        f.binding.locate.performClick();
        TestApp.idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4);
        fix.setLongitude(-3.7);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        // The simulated GPS fix must move the camera to that exact point and zoom it in to at
        // least 15.
        TestApp.await(() -> Math.abs(f.getLocation().getLatitude() - 40.4) < 1e-6);
        assertEquals(-3.7, f.getLocation().getLongitude(), 1e-6);
        assertTrue(f.map.getCameraPosition().zoom >= 15);
    }

    @Test
    public void areasAtTheCentreWithEventCountsCountriesFirst() {
        MapFragment f = open();
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.1, 10.1), 12));
        // The imported areas do not reach this point, so the list must first empty out.
        TestApp.await(() -> f.areasAdapter.items.isEmpty());
        DatabaseHolder db = MapUtils.database(null);
        ArrayList<AreaRow> areas = new ArrayList<>();
        // Town covers 10 to 10.2 and Land 9 to 11, so both contain the centre at 10.1; Far covers
        // 20 to 21 and is excluded.
        areas.add(area(40, "community", "Town", 10, 10.2));
        areas.add(area(41, "country", "Land", 9, 11));
        areas.add(area(42, "country", "Far", 20, 21));
        db.areas.insert(areas);
        ZonedDateTime now = ZonedDateTime.now();
        ArrayList<EventRow> events = new ArrayList<>();
        // Counts follow position and end time: ended event 41 is left out, so Land holds events 40
        // and 42 (count 2) and Town only event 40 (count 1).
        events.add(new EventRow(40, 40L, 10.1, 10.1, "open", null, now.minusDays(3), null, now, null));
        events.add(new EventRow(41, 40L, 10.1, 10.1, "ended", null, now.minusDays(3), now.minusDays(1), now, null));
        events.add(new EventRow(42, 41L, 10.5, 10.5, "coming", null, now.plusDays(3), now.plusDays(4), now, null));
        db.events.insert(events);
        ((PollingController) App.instance.poller.getValue()).getBuffer().tryEmit(AreasChanged.INSTANCE);
        // The list must put the country Land ahead of the community Town.
        TestApp.await(() -> f.areasAdapter.items.size() == 2);
        List<AreaAddress> items = f.areasAdapter.items;
        assertEquals("Land", items.get(0).name);
        assertEquals(2, items.get(0).eventCount);
        assertEquals("Town", items.get(1).name);
        assertEquals(1, items.get(1).eventCount);
    }

    private static AreaRow area(long id, String type, String name, double min, double max) {
        // A closed square ring from min to max on both axes, ending where it starts, with the same
        // min and max given as the box.
        String ring = "[[" + min + "," + min + "],[" + max + "," + min + "],[" + max + "," + max + "],[" + min + "," + max + "],[" + min + "," + min + "]]";
        return new AreaRow(id, name, type, "a" + id, null, null, "https://a.example/", null, min, min, max, max,
                "{\"type\":\"Polygon\",\"coordinates\":[" + ring + "]}", ZonedDateTime.now(), null);
    }

    private BaseFragment top() {
        List<?> all = activity.hostFragmentManager().fragmentStore.storedFragments();
        return (BaseFragment) all.get(all.size() - 1);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, both at the centre of the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }
}

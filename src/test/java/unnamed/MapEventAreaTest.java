/*
 * Drives the map screen inside a Robolectric host activity to check three things: event detail
 * screens reached from the map or by id, the area screen reached from the areas sheet, and area
 * icons loaded through memory and disk caches. Every test starts with open, which waits for the
 * data import, launches the activity and blocks until the map style is fully loaded, so camera
 * moves and taps have a map to act on. The topmost screen is the last fragment in the host's
 * fragment store, and the text, visibility and title helpers all read views from that screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** A11 (events from the map or by id), A12 (area screen from the areas sheet), A20 (area icons through the image caches). */
@RunWith(RobolectricTestRunner.class)
public class MapEventAreaTest {
    /**
     * Set by open; top and the view helpers read through it, so open must run before any of them.
     */
    private HostActivity activity;

    private MapFragment open() {
        ApiClient.awaitImport();
        activity = TestApp.launch();
        MapFragment f = (MapFragment) top();
        TestApp.await(() -> f.map != null && f.map.getStyle() != null && f.map.getStyle().isFullyLoaded());
        return f;
    }

    private BaseFragment top() {
        List<?> all = activity.hostFragmentManager().fragmentStore.storedFragments();
        // The last stored fragment is the screen opened most recently.
        return (BaseFragment) all.get(all.size() - 1);
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return top().requireView().findViewById(id).getVisibility();
    }

    /**
     * Centres the camera on the point at zoom 16 and taps the middle of the map view, so the
     * feature at that coordinate lies under the touch. The idle before the tap lets the camera
     * settle, and down and up share one timestamp.
     */
    private void tapAt(MapFragment f, double lat, double lon) {
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));
        TestApp.idle();
        View v = f.binding.map;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        TestApp.idle();
    }

    private String title() {
        return String.valueOf(((Toolbar) top().requireView().findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void eventFromTheMapOrById() {
        MapFragment f = open();
        // With the events layer on, places leave the map, so the tap can only hit an event marker.
        f.binding.toolbar.getMenu().performIdentifierAction(R.id.layer_events, 0);
        tapAt(f, 12.1093, -68.9331);
        TestApp.await(() -> top() instanceof EventFragment);
        assertEquals("Monthly meetup", title());
        // This event's dates start with a "Starts" line, while the later events show a range
        // joined by an en dash.
        assertTrue(text(R.id.dates).startsWith("Starts "));
        assertEquals("https://willemstad.example/meetup", text(R.id.website));
        assertEquals("Willemstad Bitcoiners", text(R.id.area));
        // The area line opens the AreaFragment for the event's area.
        top().requireView().findViewById(R.id.area).performClick();
        TestApp.idle();
        assertTrue(top() instanceof AreaFragment);
        assertEquals("Willemstad Bitcoiners", title());
        // Two pops remove the area and event screens, so the next tap reaches the map again.
        f.getFragmentManagerHost().popBackStack();
        f.getFragmentManagerHost().popBackStack();
        TestApp.idle();

        tapAt(f, 12.1005, -68.9002);
        TestApp.await(() -> top() instanceof EventFragment);
        assertEquals("Beach cleanup", title());
        assertTrue(text(R.id.dates).contains(" – "));
        // An event without a website or area hides both rows instead of showing them empty.
        assertEquals(View.GONE, visibility(R.id.website));
        assertEquals(View.GONE, visibility(R.id.area));

        // Opening by id through the "id" argument skips the map tap entirely; the title is awaited
        // because the event loads asynchronously.
        Bundle args = new Bundle();
        args.putLong("id", 2);
        MapUtils.openScreen(f, EventFragment.class, args);
        TestApp.await(() -> title().equals("Lightning workshop"));
        assertTrue(text(R.id.dates).contains(" – "));
        assertEquals(View.VISIBLE, visibility(R.id.website));
    }

    @Test
    public void areaFromTheSheetTogglesItsDescriptionAndOpensItsOfflineMap() {
        MapFragment f = open();
        // Area 60 covers 30 to 31 on both axes and has a two-paragraph description, which the
        // toggle checks rely on.
        ArrayList<AreaRow> areas = new ArrayList<>();
        areas.add(new AreaRow(60, "Bay", "community", "bay", null, null, "https://bay.example/", "First.\n\nSecond.",
                30.0, 30.0, 31.0, 31.0, "{\"type\":\"Polygon\",\"coordinates\":[[[30,30],[31,30],[31,31],[30,31],[30,30]]]}",
                ZonedDateTime.now(), null));
        MapUtils.database(null).areas.insert(areas);
        // Centring the camera inside the area's box is what puts it in the areas sheet, which the
        // await confirms with exactly one row.
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5, 30.5), 10));
        TestApp.await(() -> f.binding.areasList.getChildCount() == 1);
        f.binding.areasList.getChildAt(0).performClick();
        TestApp.idle();
        assertEquals("Bay", title());
        // When collapsed, only the first paragraph shows, and each toggle click switches between
        // that and the full text.
        assertEquals("First.", text(R.id.description));
        assertEquals("Read more", text(R.id.toggle));
        top().requireView().findViewById(R.id.toggle).performClick();
        assertEquals("First.\n\nSecond.", text(R.id.description));
        assertEquals("Collapse", text(R.id.toggle));
        top().requireView().findViewById(R.id.toggle).performClick();
        assertEquals("First.", text(R.id.description));

        // The offline map row must pass the area id and its box, north 31 and west 30, taken from
        // the inserted row.
        top().requireView().findViewById(R.id.offline_map_row).performClick();
        TestApp.idle();
        Bundle args = top().requireArgs();
        assertTrue(top() instanceof OfflineMapFragment);
        assertEquals(60, args.getLong("area_id"));
        assertEquals(31.0, args.getDouble("north"), 0);
        assertEquals(30.0, args.getDouble("west"), 0);
    }

    /**
     * The icon is the first child of the first row in the areas list.
     */
    private ImageView areaIcon(MapFragment f) {
        return (ImageView) ((ViewGroup) f.binding.areasList.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void areaIconLoadsThroughTheCachesTheStatsScreenShows() throws IOException {
        Server server = TestApp.server();
        // Clearing the provider instance forces a new cache to be built before the first load.
        CacheProvider.instance = null;
        MapFragment f = open();
        // A sync with mode 2 brings in the area whose icon is served by the test server.
        new ProviderFactory(App.instance, null, (byte) 2).sync();
        f.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.3, -69.0), 12));
        TestApp.await(() -> f.binding.areasList.getChildCount() == 1 && areaIcon(f).getDrawable() != null);
        assertEquals("Curaçao", ((TextView) f.binding.areasList.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The hit count after the first network load is the baseline; the later reloads must not
        // raise it.
        int requests = server.hits("/icons/cw.svg");
        // a fresh memory cache over the same disk cache: the next load comes from disk, the one after from memory
        CacheProvider.instance = null;
        // Clearing the drawable and notifying the adapter makes the row bind again and fetch the
        // icon again on each pass.
        for (int i = 0; i < 2; i++) {
            areaIcon(f).setImageDrawable(null);
            f.areasAdapter.notifyDataSetChanged();
            TestApp.await(() -> areaIcon(f).getDrawable() != null);
        }
        assertEquals(requests, server.hits("/icons/cw.svg"));

        MapUtils.openScreen(f, StatsFragment.class, null);
        ArrayList<View> found = new ArrayList<>();
        TestApp.await(() -> {
            // findViewsWithText appends to found, so the wait ends on the first frame where the
            // stats screen shows the cache line.
            top().requireView().findViewsWithText(found, "Image cache", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        String status = ((TextView) found.get(0)).getText().toString();
        // The status must report one memory entry, name the image_cache disk cache and give a size
        // other than 0 B; status doubles as the failure message.
        assertTrue(status, status.startsWith("Image cache\nMemory: 1 entries, ") && status.contains("image_cache, ")
                && !status.endsWith(" 0 B"));
    }
}

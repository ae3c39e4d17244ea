/*
 * Checks the offline map screen for one area: starting a download, its progress and finished
 * states, replacing the earlier region, the notice for a region saved under another map style,
 * failure on an unsupported style, and the zoom cap taken from a size estimate. open launches the
 * host, pushes OfflineMapFragment for area 60 with the BAY box, and returns the newest screen.
 * Time moves by idling the main looper with run, so downloads finish in simulated time rather than
 * by real waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.offline.OfflineRegion;
import org.robolectric.RobolectricTestRunner;

/** A13: an area's offline map download and its status. */
@RunWith(RobolectricTestRunner.class)
public class MapOfflineTest {
    /**
     * Covers 30 to 31 on both axes, the same box as area 60 in the area screen test.
     */
    private static final RegionBounds BAY = new RegionBounds(31.0, 31.0, 30.0, 30.0);

    private HostActivity activity;

    private OfflineMapFragment open() {
        activity = TestApp.launch();
        MapUtils.openScreen((MapFragment) screens().get(0), OfflineMapFragment.class, OfflineMapFragment.args(60, "Bay", BAY));
        TestApp.idle();
        return (OfflineMapFragment) screens().get(screens().size() - 1);
    }

    private List<?> screens() {
        return activity.hostFragmentManager().fragmentStore.storedFragments();
    }

    /**
     * Runs every main-looper task due within the given simulated milliseconds.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void downloadShowsProgressThenDownloadedAndReplacesTheEarlierRegion() {
        OfflineMapFragment o = open();
        OfflineMapBinding b = o.binding;
        // Before any download, the section for an existing offline map is hidden.
        assertEquals(View.GONE, b.offlineMapSection.getVisibility());
        b.toolbar.getMenu().performIdentifierAction(R.id.download, 0);
        // While the download runs, the label shows a percentage and a bracketed detail, and both
        // the button and the menu item are unavailable, so a second download cannot start.
        TestApp.await(() -> b.statusLabel.getText().toString().matches("Downloading \\d+% \\(.+\\)"));
        assertTrue(b.progress.getProgress() > 0);
        assertEquals(View.GONE, b.downloadButton.getVisibility());
        assertFalse(b.toolbar.getMenu().findItem(R.id.download).isEnabled());
        run(2000);
        // After completion the label ends with today's date in the medium localized format.
        String date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(LocalDate.now());
        assertTrue(b.statusLabel.getText().toString().matches("Downloaded .+ on " + date));
        assertEquals(View.VISIBLE, b.downloadedSection.getVisibility());
        assertEquals("Download again", b.downloadButton.getText().toString());

        // Regions are keyed by area id; downloading again must store a new region object under 60
        // and leave only one region.
        OfflineManagerHolder holder = (OfflineManagerHolder) App.instance.offlineManager.getValue();
        OfflineRegion first = holder.getRegions().get(60L);
        b.downloadButton.performClick();
        run(2000);
        assertNotSame(first, holder.getRegions().get(60L));
        assertEquals(1, holder.getRegions().size());
        assertTrue(b.statusLabel.getText().toString().startsWith("Downloaded "));

        // Switching the style to dark and reopening must show the region as saved for a different
        // style.
        MapUtils.getPreferences().putString("map_style", "dark");
        o.getFragmentManagerHost().popBackStack();
        OfflineMapBinding c = open().binding;
        assertTrue(c.statusLabel.getText().toString().endsWith("\nDownloaded for another map style"));

        // A style with an unsupported scheme must fail with its URL in the message and show the
        // button again so the user can retry.
        MapUtils.getPreferences().putString("map_style", "ftp://x");
        c.downloadButton.performClick();
        run(2000);
        assertEquals("Download failed: Unsupported style URL: ftp://x", c.statusLabel.getText().toString());
        assertEquals(View.VISIBLE, c.downloadButton.getVisibility());
    }

    @Test
    public void zoomIsCappedByTheOneGibEstimate() {
        // One GiB is 1L << 30, or 1,073,741,824 bytes.
        long gib = 1L << 30;
        // A small box gets the top zoom of 16, and the whole world gets the floor of 8.
        assertEquals(16, BtcMapUtils.zoomForMaxBytes(new RegionBounds(12.2, -68.9, 12.1, -69)));
        assertEquals(8, BtcMapUtils.zoomForMaxBytes(new RegionBounds(85, 180, -85, -180)));
        RegionBounds country = new RegionBounds(51, 8, 42, -5);
        int zoom = BtcMapUtils.zoomForMaxBytes(country);
        assertTrue(zoom > 8 && zoom < 16);
        // The country box must get the largest zoom whose estimate fits: within one GiB at zoom,
        // above it at zoom + 1.
        assertTrue(BtcMapUtils.estimateTileBytes(country, zoom) <= gib);
        assertTrue(BtcMapUtils.estimateTileBytes(country, zoom + 1) > gib);
    }
}

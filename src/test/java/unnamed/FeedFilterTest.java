/*
 * Covers the feed filter dialog and the filter settings rows. The first test inserts two places
 * updated 100 days ago, one inside the area chosen later and one outside it. Picking that area
 * cuts the places page to one of them, and a 30-day interval cuts it to none. The interval is
 * saved in the preferences and shown again on the second tab, where the area chips are hidden. The
 * second test opens the verified-years and category options, picks entries, and checks the saved
 * preferences, the row text and the checked button on reopening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A14 activity feed filter, A15 verified-years and category options. */
@RunWith(RobolectricTestRunner.class)
public class FeedFilterTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    /**
     * Idles first so that pending fragment transactions are committed. Fails the test when no
     * stored fragment has the requested type.
     */
    private static <T extends BaseFragment> T open(HostActivity activity, Class<T> type) {
        TestApp.idle();
        for (BaseFragment fragment : activity.hostFragmentManager().fragmentStore.storedFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not open");
    }

    private static void place(long id, double lat, double lon, int daysAgo) {
        try (SqliteStatement insert = App.instance.getDatabase().database.prepare(
                "INSERT INTO place (id, bundled, updated_at, lat, lon, icon, name) VALUES (?1, 0, ?2, ?3, ?4, 'shop', ?5);")) {
            insert.bindLong(id, 1);
            insert.bindText(2, Instant.now().minus(daysAgo, ChronoUnit.DAYS).toString());
            insert.bindDouble(lat, 3);
            insert.bindDouble(lon, 4);
            insert.bindText(5, "Place " + id);
            insert.step();
        }
    }

    /**
     * Counts list rows whose text starts with "Place 900", which among the rows inserted here
     * matches only places 9001 and 9002, so bundled places do not affect the count.
     */
    private static int mine(RootFragment page) {
        int count = 0;
        for (int i = 0; i < page.list.getChildCount(); i++) {
            count += ((TextView) page.list.getChildAt(i)).getText().toString().startsWith("Place 900") ? 1 : 0;
        }
        return count;
    }

    /**
     * Opens the filter dialog from the feed toolbar and returns the chip group with the given id
     * from that new dialog.
     */
    private static ChipGroup filterDialog(FeedFragment feed, int id) {
        feed.tabs.toolbar.getMenu().performIdentifierAction(R.id.filter, 0);
        TestApp.idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void filterDialogSavesIntervalAndAreasLimitTheFeed() {
        HostActivity activity = TestApp.launch();
        ApiClient.awaitImport();
        // Place 9001 sits inside the bounds used elsewhere for the bundled area, while 9002 lies
        // well outside them.
        place(9001, 12.11, -68.93, 100);
        place(9002, 12.30, -69.10, 100);
        MapFragment map = open(activity, MapFragment.class);
        map.binding.toolbar.getMenu().performIdentifierAction(R.id.feed, 0);
        FeedFragment feed = open(activity, FeedFragment.class);
        RootFragment places = feed.pages[0];
        // With no filter applied yet, both inserted places are listed.
        TestApp.await(() -> mine(places) == 2);

        ChipGroup areas = filterDialog(feed, R.id.areasChipGroup);
        assertEquals(View.VISIBLE, areas.getVisibility());
        assertEquals(2, areas.getChildCount());
        ChipGroup intervals = (ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.intervalChipGroup);
        assertEquals(5, intervals.getChildCount());
        for (int i = 0; i < 5; i++) {
            // At first only the fourth interval chip, index 3, is checked.
            assertEquals(i == 3, ((CompoundButton) intervals.getChildAt(i)).isChecked());
        }
        // Choosing the second area keeps only the place inside it, so the count drops from 2 to 1.
        areas.getChildAt(1).performClick();
        TestApp.await(() -> mine(places) == 1);
        // Chip index 2 saves 30 days. Both places were updated 100 days ago, so both drop out and
        // the count reaches 0.
        intervals.getChildAt(2).performClick();
        assertEquals(30, MapUtils.prefs().getInt(180, "activity_interval_days"));
        TestApp.await(() -> mine(places) == 0);

        // On the second tab the area chips are hidden, but the interval is one shared preference,
        // so chip 2 is still checked there.
        feed.tabs.pager.setCurrentItem(1);
        assertEquals(View.GONE, filterDialog(feed, R.id.areasChipGroup).getVisibility());
        assertTrue(((CompoundButton) ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.intervalChipGroup)).getChildAt(2)).isChecked());
    }

    /**
     * Clicking a row opens a dialog whose custom view is the RadioGroup of options.
     */
    private static RadioGroup options(TextView row) {
        row.performClick();
        TestApp.idle();
        return (RadioGroup) ((AppDialog) ShadowDialog.getLatestDialog()).controller.customView;
    }

    @Test
    public void yearAndCategoryOptionsShowAndSaveTheChoice() {
        HostActivity activity = TestApp.launch();
        open(activity, MapFragment.class).binding.actionButton.performClick();
        ((ViewGroup) ((ViewGroup) open(activity, SettingsFragment.class).requireView()).getChildAt(0)).getChildAt(3).performClick();
        FilterFragment filter = open(activity, FilterFragment.class);

        RadioGroup years = options(filter.yearsRow);
        assertEquals(5, years.getChildCount());
        // Before any choice, the third option is checked.
        assertTrue(((RadioButton) years.getChildAt(2)).isChecked());
        // Choosing the first option saves 1 year, closes the dialog and updates the row text.
        // Reopening the dialog shows that option checked.
        years.getChildAt(0).performClick();
        TestApp.idle();
        assertEquals(1, MapUtils.prefs().getInt(3, "verified_filter_years"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Verified: Within 1 year", filter.yearsRow.getText().toString());
        assertTrue(((RadioButton) options(filter.yearsRow).getChildAt(0)).isChecked());

        RadioGroup categories = options(filter.categoryRow);
        assertTrue(((RadioButton) categories.getChildAt(0)).isChecked());
        // The third category option saves "ATMS" and is shown checked when the dialog is opened
        // again.
        categories.getChildAt(2).performClick();
        assertEquals("ATMS", MapUtils.prefs().getString("category", null));
        assertTrue(((RadioButton) options(filter.categoryRow).getChildAt(2)).isChecked());
    }
}

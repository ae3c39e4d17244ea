/*
 * Checks the import of bundled data that ApiClient runs at app start. On a first start the maps
 * and places reports count the imported rows; a second start finds rows already present and
 * reports zero. Other tests build a version-101 SQLite file by hand and check that DatabaseHolder
 * upgrades it to 102. They also check that the saved-places list is replaced inside one
 * transaction, and that the stats screen shows a summary line per bundled asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteDatabase;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.btcmap.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: bundled data imported at the first start, skipped later; the area migration; a table replaced whole; the asset summary. */
@RunWith(RobolectricTestRunner.class)
public class DataImportTest {
    @Test
    public void bundledDataImportedAtStartAndSkippedWhenRowsExist() {
        // The import started with the app may still be running, so the test waits before reading
        // the reports or the tables.
        ApiClient.awaitImport();
        DatabaseHolder db = App.instance.getDatabase();
        assertEquals(5, ApiClient.mapReport.count);
        assertEquals(8, ApiClient.placeReport.count);
        assertEquals("Willemstad Bitcoiners", db.placeDao.getAreaById(2).name);
        assertEquals("Beach cleanup", db.eventDao.getEventById(3).name);
        assertEquals("Corner ATM", db.places.findById(3).name);
        assertEquals("Needs the companion app to pay.", last(db.commentQueries.selectByElementId(5)).comment);

        // Starting again on the same database finds the tables filled, so the import is skipped
        // and both reports are 0, with nothing imported twice.
        ApiClient.start(App.instance);
        ApiClient.awaitImport();
        assertEquals(0, ApiClient.mapReport.count);
        assertEquals(0, ApiClient.placeReport.count);
    }

    /**
     * Takes the final row of the list; an empty list throws IndexOutOfBoundsException and fails
     * the test.
     */
    private static CommentRow last(List<CommentRow> rows) {
        return rows.get(rows.size() - 1);
    }

    @Test
    public void areaTableMigratesFrom101To102() throws Exception {
        // The old database is a separate file in the cache directory, so upgrading it leaves the
        // app's own database untouched. The area table is created by hand in its old shape, which
        // makes the upgrade path run instead of a fresh create.
        String path = new File(App.instance.getCacheDir(), "old.db").getPath();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE area (id INTEGER PRIMARY KEY NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL, url_alias TEXT NOT NULL, icon TEXT, icon_wide TEXT, website_url TEXT NOT NULL, description TEXT, bbox_west REAL, bbox_south REAL, bbox_east REAL, bbox_north REAL, updated_at TEXT NOT NULL, deleted_at TEXT)");
        old.execSQL("INSERT INTO area (id, name, type, url_alias, website_url, updated_at) VALUES (7, 'Old', 'community', 'old', 'https://old.example/', '2025-01-01T00:00:00Z')");
        // Setting the version to 101 is what makes DatabaseHolder treat the file as needing
        // migration when it opens it.
        old.setVersion(101);
        old.close();

        DatabaseHolder db = new DatabaseHolder(new DatabaseFactory(), path);
        assertEquals(102, db.database.db.getVersion());
        // After migration, latestUpdate returns 2000-01-01T00:00:00Z rather than the row's own
        // 2025 updated_at, so the migration also resets the timestamp the area sync starts from.
        assertEquals("2000-01-01T00:00:00Z", db.areas.latestUpdate());
        // The migrated row keeps its data but has no geoJson value.
        assertNull(db.placeDao.getAreaById(7).geoJson);
        // The app's own database is checked separately and is already at 102.
        assertEquals(102, App.instance.getDatabase().database.db.getVersion());

        // Asking for a step from a version with no migration throws, and the message names that
        // version.
        Exception e = assertThrows(Exception.class, () -> new ClusterLayerMigration(db, 99, (byte) 0).call());
        assertEquals("migration is missing for version 99", e.getMessage());
    }

    @Test
    public void savedPlacesReplacedInOneTransactionOrNotAtAll() {
        DatabaseHolder db = App.instance.getDatabase();
        // Seeds a known list of ids, which each failing replace must leave unchanged.
        db.replaceSavedPlaces(Arrays.asList(1L, 3L));
        assertEquals(Arrays.asList(1L, 3L), db.sync.selectAll());
        // Both coroutine variants are tried. In each, the null id makes the replace throw a
        // NullPointerException, and the list must still be 1 and 3 afterwards. So the delete of
        // old ids and the inserts are committed together or not at all.
        for (byte variant = 0; variant < 2; variant++) {
            TransactionCoroutine failing = replace(db, Arrays.asList(4L, null), variant);
            assertThrows(NullPointerException.class, () -> failing.invokeSuspend(Unit.INSTANCE));
            assertEquals(Arrays.asList(1L, 3L), db.sync.selectAll());
        }
        // With valid ids, the replace drops 1 and 3 and leaves only 5.
        replace(db, List.of(5L), (byte) 1).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of(5L), db.sync.selectAll());
    }

    /**
     * Builds the transaction coroutine directly with a null continuation, so the test can call
     * invokeSuspend synchronously instead of launching it.
     */
    private static TransactionCoroutine replace(DatabaseHolder db, List<Long> ids, byte variant) {
        return new TransactionCoroutine(new DataSource(db), new ReplaceRequest(ids), null, variant);
    }

    @Test
    public void statsScreenShowsTheSummaryOfEachAsset() throws Exception {
        HostActivity activity = TestApp.launch();
        MapFragmentTransaction open = new MapFragmentTransaction(activity.hostFragmentManager());
        open.add(StatsFragment.class, null).addToBackStack(null).commit();
        // The stats fragment is added on top of the current one, so the container holds two
        // children. Its content is ready once the inner group has six rows.
        TestApp.await(() -> activity.container().getChildCount() == 2
                && ((ViewGroup) ((ViewGroup) activity.container().getChildAt(1)).getChildAt(0)).getChildCount() == 6);
        // The row at index 3 is the events summary.
        TextView events = (TextView) ((ViewGroup) ((ViewGroup) activity.container().getChildAt(1)).getChildAt(0)).getChildAt(3);
        // The expected size comes from the bundled asset itself and is formatted with the same
        // Android Formatter, so the expected text stays right if events.json changes.
        int size = App.instance.getAssets().open("events.json").readAllBytes().length;
        assertEquals("events\nSize: " + Formatter.formatShortFileSize(activity, size)
                + "\nActive: 3\nDeleted: 0\nLatest update: 2025-03-15T00:00:00Z", events.getText().toString());
    }
}

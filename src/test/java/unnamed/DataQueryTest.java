/*
 * Imports the bundled maps and places into a separate database file, then checks the bounding-box
 * queries behind the map layers. Withdrawal places and exchange places come back as separate sets
 * in a fixed order. The queries skip deleted rows and rows outside the box. Events are queried by
 * bounds the same way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.btcmap.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A3/A5/A11: the bounds queries behind the map layers (merchants, ATMs and exchanges, events). */
@RunWith(RobolectricTestRunner.class)
public class DataQueryTest {
    @Test
    public void boundsQueriesSplitMerchantsFromExchangesAndSkipDeletedAndOutside() throws Exception {
        // A separate file keeps the markDeleted calls below out of the app database that other
        // tests read.
        DatabaseHolder db = new DatabaseHolder(new DatabaseFactory(), new File(App.instance.getCacheDir(), "q.db").getPath());
        ApiClient client = new ApiClient(App.instance);
        client.importMaps(db);
        client.importPlaces(db);
        PrefAndPlaceDao dao = db.placeDao;

        // The arguments are the south and north latitudes, then the west and east longitudes. The
        // order 5, 2, 1 is asserted exactly, not only membership.
        List<PlaceMarker> merchants = dao.getWithdrawalPlacesInBounds(12.07, 12.16, -68.95, -68.86);
        assertEquals(List.of(5L, 2L, 1L), ids(merchants));
        // Index 2 is place 1. Its marker carries the comment count and icon id alongside its
        // position.
        PlaceMarker coffee = merchants.get(2);
        assertEquals(2, coffee.comments);
        assertEquals("local_cafe", coffee.iconId);
        assertEquals(List.of(3L, 4L), ids(dao.getExchangePlacesInBounds(12.07, 12.16, -68.95, -68.86)));
        // A box of zero size placed exactly on place 1's coordinates still returns it, so the
        // bounds are inclusive.
        assertEquals(List.of(1L), ids(dao.getWithdrawalPlacesInBounds(12.1091, 12.1091, -68.9336, -68.9336)));
        // With west and east swapped, the box is empty instead of wrapping around the
        // antimeridian.
        assertEquals(List.of(), ids(dao.getExchangePlacesInBounds(12.07, 12.16, -68.86, -68.95)));

        db.places.markDeleted(2, "2025-05-02T00:00:00Z");
        assertEquals(List.of(5L, 1L), ids(dao.getWithdrawalPlacesInBounds(12.07, 12.16, -68.95, -68.86)));

        List<Long> events = new ArrayList<>();
        for (EventRow event : db.eventDao.getEventsInBounds(12.10, 12.12, -68.94, -68.92)) {
            events.add(event.id);
        }
        // The order of events is not part of the contract tested here, so the ids are sorted
        // before comparing.
        events.sort(null);
        assertEquals(List.of(1L, 2L), events);
        db.events.markDeleted(1, "2025-01-01T00:00:00Z");
        // Marking event 1 deleted leaves only event 2 in the same box.
        assertEquals(1, db.eventDao.getEventsInBounds(12.10, 12.12, -68.94, -68.92).size());
    }

    private static List<Long> ids(List<PlaceMarker> markers) {
        List<Long> ids = new ArrayList<>();
        for (PlaceMarker marker : markers) {
            ids.add(marker.id);
        }
        return ids;
    }
}

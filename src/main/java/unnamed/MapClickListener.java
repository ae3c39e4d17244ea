/*
 * Finds the feature nearest a map tap and opens it: on the EVENTS layer an event screen, and
 * otherwise a place through show. Candidates come from a database query over a square of ±r
 * degrees around the tap, and the closest one inside a circle of radius r wins. onSearchItem first
 * closes the search screen, then joins the same show path.
 */
package unnamed;

import org.btcmap.map.MapFragment;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/** The map fragment's pick handler: kind 2 a map tap (nearest feature within 24 dp), kind 3 a search result. */
public final class MapClickListener implements MapLibreMap.OnMapClickListener {
    public final Object target;
    public final byte kind;

    public MapClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMapClick(LatLng p) {
        MapFragment fragment = (MapFragment) target;
        DatabaseHolder db = MapUtils.database(fragment);
        // r is 24 units converted to degrees for 512-unit tiles, halving with each zoom level; at
        // zoom 10 it is 8640 / 524288 ≈ 0.0165°.
        double r = 24 * 360 / (512 * Math.pow(2, fragment.map.getCameraPosition().zoom));
        // Comparing squared distances avoids a square root. Starting at r² rejects anything
        // outside the circle, and because of <=, a later candidate at the same distance wins.
        double best = r * r;
        if (fragment.layer == MapLayer.EVENTS) {
            EventRow picked = null;
            for (EventRow e : db.eventDao.getEventsInBounds(p.getLatitude() - r, p.getLatitude() + r, p.getLongitude() - r, p.getLongitude() + r)) {
                double d = (e.lat - p.getLatitude()) * (e.lat - p.getLatitude()) + (e.lon - p.getLongitude()) * (e.lon - p.getLongitude());
                if (d <= best) {
                    best = d;
                    picked = e;
                }
            }
            // Returning false leaves the click unconsumed, so MapLibre passes it to the next
            // listener.
            if (picked == null) return false;
            MapUtils.openScreen(fragment, EventFragment.class, EventFragment.args(picked));
            return true;
        }
        PlaceMarker picked = null;
        for (PlaceMarker m : MapTasksKt.placesInBounds(db.placeDao, p.getLatitude() - r, p.getLatitude() + r, p.getLongitude() - r, p.getLongitude() + r)) {
            double d = (m.lat - p.getLatitude()) * (m.lat - p.getLatitude()) + (m.lon - p.getLongitude()) * (m.lon - p.getLongitude());
            if (d <= best) {
                best = d;
                picked = m;
            }
        }
        if (picked == null) return false;
        show(fragment, picked.id);
        return true;
    }

    /** A search result row was tapped: the search screen closes and a place is shown on the map. */
    public void onSearchItem(SearchItem item) {
        if (item instanceof PlaceItem) {
            MapFragment fragment = (MapFragment) target;
            fragment.getFragmentManagerHost().popBackStack();
            show(fragment, ((PlaceItem) item).id);
        }
    }

    private static void show(MapFragment fragment, long placeId) {
        // The place row is read on the calling thread before the coroutine starts.
        PlaceRow row = MapUtils.database(fragment).placeDao.getPlaceById(placeId);
        ColorStateUtils.launch(fragment.viewScope(), null, new AppCoroutine(fragment, row, null, (byte) 4), 3);
    }
}

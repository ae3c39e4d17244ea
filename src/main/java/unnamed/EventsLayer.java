/*
 * Supplies the map's event features for a bounding box by asking eventDao for the events inside
 * it.
 */
package unnamed;

import java.util.HashSet;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/** The map's events layer: the events in view. */
public final class EventsLayer extends AbstractFeatureLayer {
    public EventsLayer(MapLibreMap map) {
        super(map);
    }

    @Override
    public HashSet queryFeatures(LatLngBounds b) {
        // The bounds are passed as south, north, west, east, and the returned list is copied into
        // a raw HashSet.
        return new HashSet(MapUtils.database(this).eventDao.getEventsInBounds(b.latitudeSouth, b.latitudeNorth, b.longitudeWest, b.longitudeEast));
    }
}

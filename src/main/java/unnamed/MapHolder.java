/*
 * LocationTask reaches a Context through this map view.
 */
package unnamed;

import org.maplibre.android.maps.MapView;

/** Something that shows a map view. */
public interface MapHolder {
    MapView getMapView();
}

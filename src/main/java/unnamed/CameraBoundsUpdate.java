/*
 * Wraps target bounds as a CameraUpdate. The camera position is worked out only when MapLibre asks
 * for it.
 */
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/** A camera move that fits the given bounds into the map view. */
public final class CameraBoundsUpdate implements CameraUpdate {
    public final LatLngBounds bounds;

    public CameraBoundsUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        // The map fits the bounds using its own state at the moment of the call, not at
        // construction.
        return map.getCameraForLatLngBounds(bounds);
    }
}

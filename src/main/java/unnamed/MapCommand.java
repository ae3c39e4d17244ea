/*
 * Computes a one-level zoom step as a camera update, keeping the map's current target and taking
 * its zoom from the live camera each time it is asked.
 */
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.maps.MapLibreMap;

/** A zoom step sent to the map: kind 0 zooms in by one level, any other kind zooms out by one. */
public final class MapCommand implements CameraUpdate {
    public final int kind;

    public MapCommand(int kind) {
        this.kind = kind;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        CameraPosition camera = map.getCameraPosition();
        // The result is clamped to 0..22. At zoom 22 a zoom-in stays 22, and at 0.5 a zoom-out
        // gives 0.
        return new CameraPosition(camera.target, Math.max(0, Math.min(22, camera.zoom + (kind == 0 ? 1 : -1))));
    }
}

/*
 * Registered with MapLibre for camera-idle and style-loaded events, and forwards both to its
 * MapFragment: style setup goes to fragment.onStyleLoaded, and each camera rest calls
 * fragment.reload.
 */
package unnamed;

import org.btcmap.map.MapFragment;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/** Sets the map's style up once loaded, and reloads the place layer when the camera comes to rest. */
public final class MapCameraListener implements MapLibreMap.OnCameraIdleListener, Style.OnStyleLoaded {
    public final MapFragment fragment;

    public MapCameraListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraIdle() {
        // The EVENTS layer gets no reload when the camera comes to rest.
        if (fragment.layer != MapLayer.EVENTS) fragment.reload();
    }

    @Override
    public void onStyleLoaded(Style style) {
        fragment.onStyleLoaded(style);
    }
}

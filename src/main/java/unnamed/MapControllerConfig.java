/*
 * Wires a ready map once, in the constructor. It builds the tap handler, registers the camera
 * listener for idle events, and loads the style with that same listener as its load callback.
 */
package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/** The ready map's wiring: its style (settings: the style URL), camera listener and tap handler. */
public final class MapControllerConfig {
    public final MapLibreMap map;
    public final MapGestureHandler gestureHandler;

    public MapControllerConfig(MapLibreMap map, String settings, MapCameraListener cameraListener,
                               MapClickListener clickListener, DispatchTask hideSheet) {
        this.map = map;
        this.gestureHandler = new MapGestureHandler(clickListener, hideSheet);
        map.cameraListeners.idleListeners.add(cameraListener);
        map.setStyle(settings, cameraListener);
    }
}

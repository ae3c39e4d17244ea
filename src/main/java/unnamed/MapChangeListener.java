/*
 * An implementer writes only refresh; the default onCameraIdle calls it on every camera rest.
 */
package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/** Refreshed each time the camera comes to rest. */
public interface MapChangeListener extends MapLibreMap.OnCameraIdleListener {
    void refresh();

    @Override
    default void onCameraIdle() {
        refresh();
    }
}

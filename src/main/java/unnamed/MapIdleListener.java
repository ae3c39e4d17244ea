/*
 * Bridges MapLibre's onDidBecomeIdle to onMapIdle, so implementers write one method.
 */
package unnamed;

import org.maplibre.android.maps.MapView;

/** Told each time the map view becomes idle after rendering. */
public interface MapIdleListener extends MapView.OnDidBecomeIdleListener {
    void onMapIdle();

    @Override
    default void onDidBecomeIdle() {
        onMapIdle();
    }
}

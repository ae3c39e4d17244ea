// Stand-in for MapLibre's map class under its one-letter name: the instance a MapView hands out.
package org.maplibre.android.maps;

public final class f extends MapLibreMap {
    f(MapView view) {
        super(view);
    }
}

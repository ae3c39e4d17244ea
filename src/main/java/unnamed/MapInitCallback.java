package unnamed;

import org.maplibre.android.maps.OnMapReadyCallback;

/** A callback run once the map is ready. */
public interface MapInitCallback extends OnMapReadyCallback {
}

/*
 * Adapts a map tap to the app's click listener, running the sheet-hiding task first on every tap.
 */
package unnamed;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/** A map tap: hides the bottom sheet, then hands the point to the click listener. */
public final class MapGestureHandler implements MapLibreMap.OnMapClickListener {
    public final MapClickListener clickListener;
    public final DispatchTask hideSheet;

    public MapGestureHandler(MapClickListener clickListener, DispatchTask hideSheet) {
        this.clickListener = clickListener;
        this.hideSheet = hideSheet;
    }

    @Override
    public boolean onMapClick(LatLng point) {
        hideSheet.call();
        // The listener's boolean goes back to the map as whether the click was consumed.
        return clickListener.onMapClick(point);
    }
}

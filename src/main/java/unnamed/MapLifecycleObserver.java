/*
 * Runs each time the camera settles. It writes the visible bounds into the shared preference store
 * as four strings, then asks the fragment's areas controller to load areas for those bounds at the
 * current zoom.
 */
package unnamed;

import org.btcmap.map.MapFragment;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/** On each camera rest: saves the visible bounds for the next start and looks up the areas in view. */
public final class MapLifecycleObserver implements MapLibreMap.OnCameraIdleListener {
    public final MapFragment fragment;
    public final MapLibreMap map;

    public MapLifecycleObserver(MapFragment fragment, MapLibreMap map) {
        this.fragment = fragment;
        this.map = map;
    }

    @Override
    public void onCameraIdle() {
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        AuthPreferenceStore prefs = MapUtils.getPreferences();
        // Each edge is narrowed to float and stored as decimal text, so readers must parse it
        // back. For example, 40.7128 is stored as "40.7128".
        prefs.putString("latNorth", Float.toString((float) bounds.latitudeNorth));
        prefs.putString("lonEast", Float.toString((float) bounds.longitudeEast));
        prefs.putString("latSouth", Float.toString((float) bounds.latitudeSouth));
        prefs.putString("lonWest", Float.toString((float) bounds.longitudeWest));
        fragment.mapAreasController.load(bounds, map.getCameraPosition().zoom);
    }
}

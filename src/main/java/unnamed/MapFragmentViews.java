/*
 * Base binding that finds the map view by id once, at construction. Subclasses add their own views
 * on top.
 */
package unnamed;

import android.view.View;

import org.btcmap.beta.R;
import org.maplibre.android.maps.MapView;

/** The map screen's root view and map view. */
public class MapFragmentViews {
    public final View root;
    public final MapView map;

    public MapFragmentViews(View root) {
        this.root = root;
        this.map = root.findViewById(R.id.map);
    }
}

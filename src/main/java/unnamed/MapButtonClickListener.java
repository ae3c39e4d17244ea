/*
 * Handles clicks for several map-screen buttons, with each listener set to one flag at
 * construction. owner.map is read at click time rather than stored, so a listener built before the
 * map exists starts working once the fragment has one; flag 0 needs no map.
 */
package unnamed;

import android.view.View;
import org.btcmap.map.MapFragment;
import org.maplibre.android.maps.MapLibreMap;

/**
 * One listener class serves the map screen's zoom and action buttons; flag selects the action when
 * the listener is built.
 */
public final class MapButtonClickListener implements View.OnClickListener {
    public final MapFragment owner;
    public final byte flag;

    public MapButtonClickListener(MapFragment owner, byte flag) {
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Flag 0 goes to the host; flag 1 sends MapCommand(0) and any other flag sends
        // MapCommand(1) to the map.
        switch (flag) {
            case 0: {
                owner.requireHost().handleAction();
                break;
            }
            case 1: {
                MapLibreMap map = owner.map;
                // While owner.map is null the click is dropped silently.
                if (map != null) {
                    MapCommand zoom = new MapCommand(0);
                    map.animateCamera(zoom);
                }
                break;
            }
            // Every flag other than 0 and 1 lands here, so a new flag needs its own case above
            // this one.
            default: {
                MapLibreMap map = owner.map;
                if (map != null) {
                    MapCommand zoom = new MapCommand(1);
                    map.animateCamera(zoom);
                }
            }
        }
    }
}

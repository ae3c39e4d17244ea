package unnamed;

import android.view.View;
import org.btcmap.map.MapFragment;

/**
 * One listener class serves several buttons; flag selects the action when the listener is built.
 */
public final class MapClickListener2 implements View.OnClickListener {
    public final MapFragment owner;
    public final byte flag;

    public MapClickListener2(MapFragment owner, byte flag) {
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MapFragment owner = this.owner;
        // Flag 0 goes to the host; flag 1 sends MapCommand(0) and any other flag sends
        // MapCommand(1) to the map.
        switch (flag) {
            case 0: {
                owner.requireHost().handleAction();
                break;
            }
            case 1: {
                org.maplibre.android.maps.f listener = owner.map;
                // While owner.map is null the click is dropped silently.
                if (listener != null) {
                    MapCommand event = new MapCommand(0);
                    listener.a(event);
                }
                break;
            }
            default: {
                org.maplibre.android.maps.f listener = owner.map;
                if (listener != null) {
                    MapCommand event = new MapCommand(1);
                    listener.a(event);
                }
            }
        }
    }
}

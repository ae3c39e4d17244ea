/*
 * Collects flow values for a map fragment, with the byte id deciding which stream is handled. Id 0
 * toggles the action button by screen state, id 1 reloads the map or areas on data change events,
 * and any other id sends an area list to the adapter. Every branch acts on fragment fields, so the
 * binding, areas controller and adapter must be set before values arrive.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;

import org.btcmap.map.MapFragment;

public final class MapFragmentEventHandler implements ValueCollector {
    public final byte id;
    public final MapFragment fragment;

    public MapFragmentEventHandler(MapFragment mapFragment, byte id) {
        this.id = id;
        this.fragment = mapFragment;
    }

    @Override
    public final Object handle(Object value, CollectorFrame continuation) {
        switch (this.id) {
            case 0: {
                ScreenState event = (ScreenState) value;
                MapFragmentBinding binding = this.fragment.binding;
                // getClass() acts as a null check on the binding before the button is touched.
                binding.getClass();
                // The button shows for any state but idle.
                binding.actionButton.setVisibleAnimated(!StatementBinder.areEqual(event, IdleState.INSTANCE));
                return Unit.INSTANCE;
            }
            case 1: {
                DataChange event = (DataChange) value;
                if (StatementBinder.areEqual(event, AllDataChanged.INSTANCE)) {
                    this.fragment.reload();
                    return Unit.INSTANCE;
                } else if (StatementBinder.areEqual(event, EventsChanged.INSTANCE)) {
                    MapFragment fragment = this.fragment;
                    // An events change reloads only while the events layer is shown.
                    if (fragment.layer == MapLayer.EVENTS) {
                        fragment.reload();
                    }
                    return Unit.INSTANCE;
                } else if (StatementBinder.areEqual(event, PlacesChanged.INSTANCE)) {
                    MapFragment fragment = this.fragment;
                    MapLayer layer = fragment.layer;
                    // A places change reloads only while the merchants or exchanges layer is
                    // shown.
                    if (layer == MapLayer.MERCHANTS || layer == MapLayer.EXCHANGES) {
                        fragment.reload();
                    }
                    return Unit.INSTANCE;
                } else if (StatementBinder.areEqual(event, AreasChanged.INSTANCE)) {
                    MapAreasController mapAreasController = this.fragment.mapAreasController;
                    if (mapAreasController != null) {
                        // A disabled controller ignores the change, and an enabled one reloads
                        // with the bounds and zoom it last recorded.
                        if (mapAreasController.enabled) {
                            mapAreasController.load(mapAreasController.lastBounds, mapAreasController.lastZoom);
                        }
                        return Unit.INSTANCE;
                    }
                    // This call is expected to throw, and the following throw null ends the branch
                    // without a return.
                    StatementBinder.throwUninitialized("mapAreasController");
                    throw null;
                } else {
                    // Any other event type is treated as impossible.
                    Checks.unreachable();
                    return null;
                }
            }
            default: {
                List areas = (List) value;
                AreasAdapter areasAdapter = this.fragment.areasAdapter;
                if (areasAdapter != null) {
                    areasAdapter.submitList(areas);
                    return Unit.INSTANCE;
                }
                StatementBinder.throwUninitialized("areasAdapter");
                throw null;
            }
        }
    }
}

/*
 * load remembers the latest bounds and zoom, then replaces any running lookup with a new
 * TaskCoroutine for those bounds, launched in scope. state starts as the shared empty list.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.maplibre.android.geometry.LatLngBounds;

/** The areas at the map centre, looked up after each camera rest; {@code state} holds the last list. */
public final class MapAreasController {
    public final Repository repository;
    public final CoroutineScopeHolder scope;
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(Lists.EMPTY);
    public boolean enabled = true;
    public LatLngBounds lastBounds;
    public double lastZoom;
    private LaunchedJob job;

    public MapAreasController(Repository repository, CoroutineScopeHolder scope) {
        this.repository = repository;
        this.scope = scope;
    }

    public void load(LatLngBounds bounds, double zoom) {
        lastBounds = bounds;
        lastZoom = zoom;
        // Returns before cancelling, so while disabled, a lookup already running is left alone;
        // lastBounds and lastZoom are still updated.
        if (!enabled || bounds == null) return;
        // Only the lookup for the latest camera position is left running.
        if (job != null) job.cancel(null);
        job = ColorStateUtils.launch(scope, null, new TaskCoroutine(this, bounds, null, (byte) 3), 3);
    }
}

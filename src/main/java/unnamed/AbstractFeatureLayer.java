/*
 * Loads features for the map's visible bounds in a coroutine scope and exposes them through a
 * state flow whose first value is an empty GeoJSON FeatureCollection. The constructor registers
 * the layer as a camera-idle listener and starts a load at once. refresh does the same for the
 * current viewport. pendingJob holds the most recent load, and each new load cancels the one it
 * replaces, so only the latest bounds keep loading. detach removes the listener and cancels both
 * the pending job and the whole scope.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Base layer that loads the features inside the visible map bounds and keeps them
 * as a GeoJSON point collection. Subclasses provide {@link #queryFeatures}.
 */
public abstract class AbstractFeatureLayer implements MapChangeListener {
    public final CoroutineScopeHolder scope;
    public final MapLibreMap map;
    public final AtomicReference pendingJob;
    public final Object lock;
    public final LinkedHashSet addedSources;
    public final LinkedHashSet removedSources;
    public final MutableValueFlow dispatcher;

    public abstract HashSet queryFeatures(LatLngBounds bounds);

    /**
     * Casts to EventRow, so any other feature type throws ClassCastException, and a null feature
     * fails at the getClass check.
     */
    public long getFeatureId(Object feature) {
        EventRow row = (EventRow) feature;
        row.getClass();
        return row.id;
    }

    public AbstractFeatureLayer(MapLibreMap map) {
        map.getClass();
        this.map = map;
        RootJob jobHolder = new RootJob();
        DefaultDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
        this.scope = AreaRowMapper.createScope(FloatMath.combine(jobHolder, MainDispatcherHolder.dispatcher));
        this.pendingJob = new AtomicReference(null);
        this.lock = new Object();
        this.addedSources = new LinkedHashSet();
        this.removedSources = new LinkedHashSet();
        // Seeded with the GeoJSON of an empty set, so the flow starts with a valid empty
        // collection.
        this.dispatcher = ColorAttributes.stateFlowOf(toGeoJson(EmptySets.EMPTY));
        map.cameraListeners.idleListeners.add(this);
        loadFeatures(PlaceRowMapper.toBounds(map.getProjection().getVisibleRegion().latLngBounds));
    }

    public final void detach() {
        CopyOnWriteArrayList listeners = this.map.cameraListeners.idleListeners;
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
        CancellableJob previousJob = (CancellableJob) this.pendingJob.getAndSet(null);
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        AreaRowMapper.cancel(this.scope);
    }

    @Override
    public final void refresh() {
        loadFeatures(PlaceRowMapper.toBounds(this.map.getProjection().getVisibleRegion().latLngBounds));
    }

    public final void loadFeatures(LatLngBounds bounds) {
        TaskCoroutine loadCoroutine = new TaskCoroutine(this, bounds, null, (byte) 2);
        LaunchedJob job = ColorStateUtils.launch(this.scope, null, loadCoroutine, 3);
        // getAndSet swaps atomically, so when loads start from several threads each one cancels
        // exactly the job it replaced.
        CancellableJob previousJob = (CancellableJob) this.pendingJob.getAndSet(job);
        if (previousJob != null) {
            previousJob.cancel(null);
        }
    }

    /**
     * Builds the JSON by hand, writing longitude before latitude and putting the id in properties.
     * One row with id 7, lon 1.5 and lat 2.5 gives
     * {"type":"FeatureCollection","features":[{"type":"Feature","geometry":{"type":"Point","coordinates":[1.5,2.5]},"properties":{"id":7}}]}.
     * An empty set gives {"type":"FeatureCollection","features":[]}.
     */
    public String toGeoJson(Set features) {
        int size = features.size();
        // Estimates 128 characters per feature plus 64 for the wrapper; longer output just grows
        // the builder.
        StringBuilder builder = new StringBuilder(size * 128 + 64);
        builder.append("{\"type\":\"FeatureCollection\",\"features\":[");
        Iterator iterator = features.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            }
            EventRow row = (EventRow) item;
            // Puts a comma before every feature but the first.
            if (index > 0) {
                builder.append(',');
            }
            builder.append("{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[");
            builder.append(row.lon);
            builder.append(',');
            builder.append(row.lat);
            builder.append("]},\"properties\":{\"id\":");
            builder.append(row.id);
            builder.append("}}");
            index = nextIndex;
        }
        builder.append("]}");
        return builder.toString();
    }
}

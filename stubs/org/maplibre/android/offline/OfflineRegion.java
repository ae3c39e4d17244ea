// Stand-in for MapLibre's OfflineRegion: "downloads" its tiles on the main looper, a tenth per 100 ms, and reports as a tile service would.
package org.maplibre.android.offline;

public class OfflineRegion {
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;
    private static final long BYTES_PER_RESOURCE = 16 * 1024;

    private final OfflineManager manager;
    private final long id;
    private final OfflineTilePyramidRegionDefinition definition;
    private final byte[] metadata;
    private OfflineRegionObserver observer;
    private int state = STATE_INACTIVE;
    private boolean deleted;
    private long completed;

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }

    OfflineRegion(OfflineManager manager, long id, OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public void setObserver(OfflineRegionObserver observer) { this.observer = observer; }

    public void setDownloadState(int state) {
        boolean start = state == STATE_ACTIVE && this.state != STATE_ACTIVE;
        this.state = state;
        if (start) step();
    }

    public void delete(OfflineRegionDeleteCallback callback) {
        deleted = true;
        state = STATE_INACTIVE;
        manager.regions.remove(this);
        if (callback != null) manager.handler.post(callback::onDelete);
    }

    private void step() {
        manager.handler.postDelayed(() -> {
            if (deleted || state != STATE_ACTIVE) return;
            String url = definition.getStyleURL();
            // The URL is only pattern-checked, nothing is fetched, and
            // mapboxTileCountLimitExceeded is never called.
            if (url == null || !url.matches("(https?|asset|file|mapbox)://.*")) {
                state = STATE_INACTIVE;
                if (observer != null) observer.onError(new OfflineRegionError("OTHER", "Unsupported style URL: " + url));
                return;
            }
            long required = definition.tileCount() + 1;
            completed = Math.min(required, completed + Math.max(1, required / 10));
            // Sizes here are a fixed 16 KiB per resource, not real byte counts; with 99 tiles,
            // required is 100 and each step adds 10.
            OfflineRegionStatus status = new OfflineRegionStatus(state, completed, completed * BYTES_PER_RESOURCE, required);
            if (observer != null) observer.onStatusChanged(status);
            if (completed < required) step();
        }, 100);
    }
}

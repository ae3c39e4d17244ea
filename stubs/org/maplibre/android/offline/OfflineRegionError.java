// Stand-in for MapLibre's OfflineRegionError: why a region download failed.
package org.maplibre.android.offline;

public class OfflineRegionError {
    private final String reason;
    private final String message;

    OfflineRegionError(String reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public String getMessage() { return message; }
}

// Stand-in for MapLibre's OfflineManager: creates and lists offline regions, kept in memory per application.
package org.maplibre.android.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class OfflineManager {
    private static final WeakHashMap<Context, OfflineManager> INSTANCES = new WeakHashMap<>();

    final Handler handler = new Handler(Looper.getMainLooper());
    final ArrayList<OfflineRegion> regions = new ArrayList<>();
    private long nextId = 1;

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    public static synchronized OfflineManager getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new OfflineManager());
    }

    /**
     * onError is never called here: every request creates an in-memory region on the next
     * main-loop pass.
     */
    public void createOfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata, CreateOfflineRegionCallback callback) {
        handler.post(() -> {
            OfflineRegion region = new OfflineRegion(this, nextId++, definition, metadata);
            regions.add(region);
            callback.onCreate(region);
        });
    }
}

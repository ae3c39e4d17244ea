/*
 * Holds both image caches as lazy values, so neither is built until first read. The memory cache
 * comes from DispatchTask kind 12 over a ModelProvider. The disk cache comes from Value.create.
 */
package unnamed;

import android.content.Context;

import kotlin.LazyKt;

/** The app's image caches: memory (sized by DispatchTask kind 12) and disk. */
public final class CacheManager extends CacheOwner {
    public final CacheOptions holder;

    public CacheManager(Context context) {
        // The lambdas capture context; CacheProvider passes the application context.
        super(new CacheOptions(LazyKt.lazy(() -> new DispatchTask(new ModelProvider(context), (byte) 12).call()),
                LazyKt.lazy(() -> Value.create(context))));
        // The same CacheOptions instance as the superclass's loader.
        this.holder = loader;
    }

    public CacheSnapshot snapshot() {
        return (CacheSnapshot) new DispatchTask(this, (byte) 14).call();
    }

    public DiskCache diskCache() {
        // Reading lazy creates the disk cache on the first call.
        return (DiskCache) ((Value) holder.lazy.getValue()).store;
    }
}

/*
 * Two-level bitmap memory cache under one lock: a strong LRU layer checked first, then a weak
 * layer.
 */
package unnamed;

import android.graphics.Bitmap;

/** The memory cache: a strong LRU layer over a weak one, both under lock. */
public class CacheSnapshot implements CacheInstance {
    public final Object lock = new Object();
    public final StrongCache strongCache;
    public final WeakCache weakCache;

    public CacheSnapshot(StrongCache strongCache, WeakCache weakCache) {
        this.strongCache = strongCache;
        this.weakCache = weakCache;
    }

    @Override
    public Bitmap get(String key) {
        synchronized (lock) {
            Bitmap bitmap = strongCache.cache.map.get(key);
            // A strong hit wins; otherwise the weak layer is asked, and its answer is returned
            // even when it is null.
            return bitmap != null ? bitmap : weakCache.get(key);
        }
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        synchronized (lock) {
            // Removing the weak entry first means a key is held only in the strong layer after
            // put, not beside an older weak bitmap.
            weakCache.entries.remove(key);
            strongCache.put(key, bitmap);
        }
    }
}

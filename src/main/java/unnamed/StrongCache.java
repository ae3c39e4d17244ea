/*
 * Keeps recently used bitmaps in an access-ordered map bounded by their total allocation bytes.
 * Whatever put pushes out, and any bitmap too big to fit at all, goes into weakCache as a
 * WeakReference.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Bitmaps held up to maxSize bytes, least recently used first out (into the weak cache). */
public final class StrongCache {
    /** The entries in access order with their byte total. */
    public static final class Lru {
        /**
         * accessOrder true puts the least recently accessed entry first, which is where eviction
         * starts.
         */
        public final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(16, 0.75f, true);
        public final long maxSize;
        long size;

        Lru(long maxSize) {
            this.maxSize = maxSize;
        }

        public long size() {
            return size;
        }
    }

    public final Lru cache;
    public final WeakCache weakCache;

    public StrongCache(long maxSize, WeakCache weakCache) {
        this.cache = new Lru(maxSize);
        this.weakCache = weakCache;
    }

    public void put(String key, Bitmap bitmap) {
        // Removing any old entry under key first keeps size equal to the sum of the held bitmaps.
        Bitmap old = cache.map.remove(key);
        if (old != null) {
            cache.size -= old.getAllocationByteCount();
        }
        long size = bitmap.getAllocationByteCount();
        // A bitmap larger than the whole budget is never held strongly.
        if (size > cache.maxSize) {
            weakCache.entries.put(key, new WeakReference<>(bitmap));
            return;
        }
        cache.map.put(key, bitmap);
        cache.size += size;
        Iterator<Map.Entry<String, Bitmap>> eldest = cache.map.entrySet().iterator();
        // The new entry is last and no bigger than maxSize, so eviction stops before reaching it.
        // Example: max 100 holding A=60 then B=30; putting C=40 gives 130, and evicting A leaves
        // 70.
        while (cache.size > cache.maxSize) {
            Map.Entry<String, Bitmap> entry = eldest.next();
            cache.size -= entry.getValue().getAllocationByteCount();
            weakCache.entries.put(entry.getKey(), new WeakReference<>(entry.getValue()));
            eldest.remove();
        }
    }
}

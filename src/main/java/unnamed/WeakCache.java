/*
 * get returns a live bitmap. A cleared reference is removed from entries and yields null, and a
 * missing key also yields null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/** Weakly held bitmaps, the ones the strong cache let go of. */
public final class WeakCache {
    public LinkedHashMap<String, WeakReference<Bitmap>> entries;

    public Bitmap get(String key) {
        WeakReference<Bitmap> ref = entries.get(key);
        Bitmap bitmap = ref != null ? ref.get() : null;
        if (ref != null && bitmap == null) {
            entries.remove(key);
        }
        return bitmap;
    }
}

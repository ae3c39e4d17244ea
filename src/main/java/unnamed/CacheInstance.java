/*
 * Bitmap memory cache contract: get by string key, and put under a key.
 */
package unnamed;

import android.graphics.Bitmap;

/** The image memory cache by key. */
public interface CacheInstance {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}

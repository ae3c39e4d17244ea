/*
 * Creates one CacheManager on first call under the class lock; later calls return it and ignore
 * their context.
 */
package unnamed;

import android.content.Context;

/** The one CacheManager of the app. */
public final class CacheProvider {
    static CacheManager instance;

    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            // The application context is used so the cache manager does not keep the caller's
            // context.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }
}

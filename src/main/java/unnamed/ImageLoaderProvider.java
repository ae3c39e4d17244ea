/*
 * Creates one ImageLoader on the first call and returns it on every later call. The method is
 * synchronized, so concurrent first calls still create only one loader. The loader keeps the
 * application context rather than the caller's.
 */
package unnamed;

import android.content.Context;

/** The app's one image loader. */
public final class ImageLoaderProvider {
    private static ImageLoader loader;

    public static synchronized ImageLoader get(Context context) {
        if (loader == null) {
            loader = new ImageLoader(context.getApplicationContext());
        }
        return loader;
    }
}

/*
 * A mutable holder for data, target and listener; ImageLoader reads all three, and the listener
 * may be null. Because build returns this same object, changes made after enqueue are seen by the
 * loader's later reads.
 */
package unnamed;

import android.content.Context;

import coil3.target.ImageViewTarget;

/** An image request: what to load, the view it goes into and who hears the outcome. */
public final class ImageRequestBuilder {
    public final Context context;
    public Object data;
    public ImageViewTarget target;
    public ImageLoadListener listener;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    /** The request is the builder itself. */
    public ImageRequestBuilder build() {
        return this;
    }
}

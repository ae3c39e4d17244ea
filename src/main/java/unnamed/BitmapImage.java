/*
 * Wraps one Bitmap as an Image; the field is set once and never reassigned.
 */
package unnamed;

import android.graphics.Bitmap;

/** An image held as a bitmap. */
public final class BitmapImage implements Image {
    public final Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

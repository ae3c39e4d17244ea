/*
 * Size helpers that prefer a bitmap drawable's actual bitmap dimensions over its intrinsic ones.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A drawable's own size; a BitmapDrawable reports its bitmap's. */
public final class DrawableSizes {
    public static int width(Drawable drawable) {
        // Falls back to the intrinsic size when there is no bitmap; for drawables without a fixed
        // size, Android reports -1.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                ? ((BitmapDrawable) drawable).getBitmap().getWidth() : drawable.getIntrinsicWidth();
    }

    public static int height(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                ? ((BitmapDrawable) drawable).getBitmap().getHeight() : drawable.getIntrinsicHeight();
    }
}

/*
 * One shared paint with bitmap filtering on, so scaled draws are smoothed.
 */
package unnamed;

import android.graphics.Paint;

/** The paint transformed bitmaps are drawn with. */
public final class DecoderPaint {
    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
}

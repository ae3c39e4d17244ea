/*
 * Immutable left, top, right and bottom values. of only calls the constructor, and
 * toPlatformInsets passes the same four numbers, in the same order, to android.graphics.Insets.of.
 */
package unnamed;

import android.graphics.Insets;

/** Four inset distances in pixels. */
public final class InsetsCompat {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        return new InsetsCompat(left, top, right, bottom);
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }
}

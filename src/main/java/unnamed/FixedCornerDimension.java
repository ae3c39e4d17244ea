/*
 * A corner size that ignores the bounds and always returns the same pixel value.
 */
package unnamed;

import android.graphics.RectF;

/** A corner size of a fixed number of pixels. */
public final class FixedCornerDimension implements CornerSize {
    public final float size;

    public FixedCornerDimension(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }

    /**
     * Two instances are equal when their sizes are equal, and hashCode is taken from the same
     * float.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FixedCornerDimension && ((FixedCornerDimension) o).size == size;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(size);
    }
}

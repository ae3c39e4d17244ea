/*
 * A corner size that adds a fixed offset to another CornerSize's result and never goes below zero.
 * Nested offset wrappers are merged at construction, so equality and hashing compare the innermost
 * size and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize cornerSize;
    public final float offset;

    public OffsetCornerSize(float offsetParam, CornerSize cornerSizeParam) {
        // Flatten nested offsets into a single wrapper around the innermost corner size.
        while (cornerSizeParam instanceof OffsetCornerSize) {
            OffsetCornerSize nested = (OffsetCornerSize) cornerSizeParam;
            cornerSizeParam = nested.cornerSize;
            // Example: new OffsetCornerSize(3, new OffsetCornerSize(2, base)) ends up wrapping
            // base with offset 5.
            offsetParam += nested.offset;
        }
        this.cornerSize = cornerSizeParam;
        this.offset = offsetParam;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        float baseSize = this.cornerSize.getCornerSize(rect);
        float result = baseSize + this.offset;
        // Clamped at zero: a base of 4 with offset -6 gives -2, returned as 0.
        result = Math.max(0.0f, result);

        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        boolean isInstance = other instanceof OffsetCornerSize;
        if (!isInstance) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) other;

        boolean cornerSizeEqual = this.cornerSize.equals(that.cornerSize);

        if (cornerSizeEqual) {
            // Offsets are compared with exact float equality once the wrapped sizes are equal.
            return this.offset == that.offset;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        Object[] array = new Object[2];
        array[0] = this.cornerSize;
        // The offset is boxed to a Float so it can be hashed together with the wrapped size.
        array[1] = this.offset;

        int hash = Arrays.hashCode(array);
        return hash;
    }
}

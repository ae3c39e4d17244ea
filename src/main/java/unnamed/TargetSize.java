/*
 * Value type for decode sizes: two TargetSizes are equal exactly when their widths and heights are
 * equal by Dimension's own equals, and the hash follows the same pair. of(w, h) wraps both ints as
 * PixelDimension, and ORIGINAL uses UNDEFINED on both sides.
 */
package unnamed;

import java.util.Objects;

/** The size an image is decoded to; ORIGINAL keeps the source size. */
public final class TargetSize {
    public static final TargetSize ORIGINAL = new TargetSize(Dimension.UNDEFINED, Dimension.UNDEFINED);
    public final Dimension width;
    public final Dimension height;

    public TargetSize(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    public static TargetSize of(int width, int height) {
        return new TargetSize(new PixelDimension(width), new PixelDimension(height));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TargetSize && ((TargetSize) other).width.equals(width) && ((TargetSize) other).height.equals(height);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }
}

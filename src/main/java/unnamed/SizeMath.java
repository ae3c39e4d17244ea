/*
 * Works out target sizes from a source size: computeDstSize fills in missing sides and caps them,
 * while sizeMultiplier turns source and target into one scale factor.
 */
package unnamed;

/** Target size arithmetic; sizes are packed as width << 32 | height. */
public final class SizeMath {
    /**
     * The destination size: a pixel side as given, an undefined side from the source keeping its
     * aspect ratio, each side capped by a pixel max size.
     */
    public static long computeDstSize(int srcWidth, int srcHeight, TargetSize size, ScaleMode scale, TargetSize maxSize) {
        // -1 marks a side that is not given in pixels.
        int width = px(size.width, -1);
        int height = px(size.height, -1);
        if (width < 0 && height < 0) {
            width = srcWidth;
            height = srcHeight;
        } else if (width < 0) {
            // Source 400x200 with height 100 gives width round(400*100/200) = 200.
            width = (int) Math.round((double) srcWidth * height / srcHeight);
        } else if (height < 0) {
            height = (int) Math.round((double) srcHeight * width / srcWidth);
        }
        // A max side not in pixels defaults to the side itself, so it never caps; the floor of 1
        // keeps both sides positive.
        width = Math.max(1, Math.min(width, px(maxSize.width, width)));
        height = Math.max(1, Math.min(height, px(maxSize.height, height)));
        // Masking keeps the height's sign from spreading into the width bits.
        return (long) width << 32 | (height & 0xffffffffL);
    }

    public static long destinationSize(int srcWidth, int srcHeight, TargetSize size, ScaleMode scale, TargetSize maxSize) {
        return computeDstSize(srcWidth, srcHeight, size, scale, maxSize);
    }

    /** The scale from source to destination: FILL the larger side ratio, FIT the smaller, capped by maxSize. */
    public static double sizeMultiplier(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleMode scale, TargetSize maxSize) {
        double widthPercent = (double) dstWidth / srcWidth;
        double heightPercent = (double) dstHeight / srcHeight;
        // Source 100x200 into 50x50 gives 0.5 and 0.25; FILL takes 0.5, and any other mode takes
        // 0.25.
        double multiplier = scale == ScaleMode.FILL ? Math.max(widthPercent, heightPercent) : Math.min(widthPercent, heightPercent);
        // Undefined max sides become Integer.MAX_VALUE, so they never lower the result.
        multiplier = Math.min(multiplier, (double) px(maxSize.width, Integer.MAX_VALUE) / srcWidth);
        return Math.min(multiplier, (double) px(maxSize.height, Integer.MAX_VALUE) / srcHeight);
    }

    static int px(Dimension dimension, int undefined) {
        return dimension instanceof PixelDimension ? ((PixelDimension) dimension).px : undefined;
    }
}

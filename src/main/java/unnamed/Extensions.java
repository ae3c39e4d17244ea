/*
 * Static helpers: wrap a drawable's bitmap as an Image, close a source after use, and round a
 * double.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** Small helpers of the decoders. */
public final class Extensions {
    public static Image asImage(BitmapDrawable drawable) {
        return new BitmapImage(drawable.getBitmap());
    }

    /** Closes source; a close failure is added to error when there is one. */
    public static void closeFinally(SourceBuffer source, Throwable error) {
        try {
            source.close();
        } catch (Throwable closeError) {
            // With no earlier error, the close failure is thrown as it is, even a checked one.
            // Otherwise it is suppressed under the earlier error, which stays primary.
            if (error == null) {
                throw SourceBuffer.<RuntimeException>sneaky(closeError);
            }
            error.addSuppressed(closeError);
        }
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Halves round up, so 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(value);
    }
}

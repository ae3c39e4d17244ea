/*
 * Skips adding an error to itself, since Throwable.addSuppressed throws IllegalArgumentException
 * for self-suppression.
 */
package unnamed;

/** Throwable helpers. */
public final class ThrowableUtils {
    public static void addSuppressed(Throwable error, Throwable suppressed) {
        if (error != suppressed) {
            error.addSuppressed(suppressed);
        }
    }
}

/*
 * Closes a Closeable and drops only checked exceptions.
 */
package unnamed;

import java.io.Closeable;

/** Closing without failing. */
public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            // Unchecked exceptions, including one from a null closeable, still reach the caller.
            throw e;
        } catch (Exception ignored) {
        }
    }
}

/*
 * Forwards to CloseHelper.closeFinally, so both names close and suppress failures the same way.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class CloseUtils {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        CloseHelper.closeFinally(closeable, cause);
    }
}

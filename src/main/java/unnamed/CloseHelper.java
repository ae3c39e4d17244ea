package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class CloseHelper {
    // ---- HOST ----
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            if (cause == null) {
                throw CloseHelper.<RuntimeException>sneakyThrow(e);
            }
            cause.addSuppressed(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}

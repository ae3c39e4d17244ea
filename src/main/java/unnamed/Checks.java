package unnamed;

/** Helpers that several parts of the app call under this one name; each part keeps its own section. */
public class Checks {
    // ---- HOST ----
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void warn(String message) {
        android.util.Log.w("App", message);
    }

    // ---- DATA ----

    // ---- MAP ----

    // ---- SEARCH ----

    // ---- FEED ----

    // ---- CORO ----

    // ---- LIB ----

    // ---- WIDGET ----

}

package unnamed;

/** Throw and warning helpers that several parts of the app call. */
public class ErrorHelpers {
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidValue(String message, Object value) {
        android.util.Log.w("App", message + value);
    }

    public static void report(String message) {
        android.util.Log.w("App", message);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}

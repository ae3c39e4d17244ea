/*
 * Static helpers that either throw at once or log under the tag "App"; fail and failState both
 * throw IllegalStateException.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Checks {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws Kotlin's exception for a when expression with no matching branch.
     */
    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void warn(String message) {
        android.util.Log.w("App", message);
    }

    public static void error(String message) {
        android.util.Log.e("App", message);
    }

    /**
     * Message and class are joined with no separator: "No ctor for " with String gives "No ctor
     * for class java.lang.String".
     */
    public static void cannotCreate(String message, Class type, Exception cause) {
        throw new RuntimeException(message + type, cause);
    }

    public static void negativeValue() {
        throw new IllegalArgumentException("Value must be non-negative");
    }
}

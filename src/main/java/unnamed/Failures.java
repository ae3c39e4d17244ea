/*
 * Each method always throws its exception. Because they are declared void, the compiler still
 * expects callers to return or throw after the call.
 */
package unnamed;

/** Throws the standard exceptions. */
public final class Failures {
    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }
}

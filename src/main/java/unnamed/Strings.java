/*
 * Builder appends, prefix-first concatenation, lenient Long parsing and linear interpolation.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Strings {
    public static String concat(StringBuilder builder, String value, String suffix) {
        // Appends into the caller's builder, which keeps the added text.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatInt(int value, String prefix) {
        // The prefix comes first despite the argument order: concatInt(5, "n=") gives "n=5".
        return prefix + value;
    }

    public static String concatLong(long value, String prefix) {
        return prefix + value;
    }

    public static Long toLongOrNull(String text) {
        try {
            // Null or non-numeric text makes valueOf throw NumberFormatException, which becomes
            // null.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** base + (end - start) * fraction: with base == start, the value fraction of the way to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        // Example: lerp(10, 0, 0.25f, 0) gives 2.5.
        return base + (end - start) * fraction;
    }
}

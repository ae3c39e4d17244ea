/*
 * Null-aware and trimming helpers. isBlank treats text as blank when trim leaves nothing, and trim
 * strips only characters up to U+0020.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class StringUtils {
    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }

    public static boolean isNullOrBlank(String text) {
        return text == null || isBlank(text);
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String trim(String text) {
        return text.trim();
    }

    public static String trimEnd(String text, char c) {
        int end = text.length();
        // Strips repeated trailing c only, so trimEnd("1.500", '0') gives "1.5".
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }
}

/*
 * regionMatches compares the first prefix.length() characters of text, so an empty prefix always
 * matches and a prefix longer than text never does.
 */
package unnamed;

/** String prefix test with optional case folding. */
public class StringChecks {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}

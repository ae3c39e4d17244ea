/*
 * Only strips leading and trailing whitespace, so " 10px " becomes "10px" and units stay in place.
 */
package unnamed;

/** SVG lengths ("24", "10px", "100%") are kept as their text; androidsvg parses them when applied. */
public final class LengthParser {
    public static String parse(String text) {
        return text.trim();
    }
}

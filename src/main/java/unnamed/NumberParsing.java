/*
 * Matches the whole text, so "1.", ".5", "-2e10" and "3f" pass, while "e5" and "" fail.
 */
package unnamed;

/** Tells whether text is a decimal floating-point number. */
public final class NumberParsing {
    public static boolean isFloatNumber(String text) {
        return text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?[fFdD]?");
    }
}

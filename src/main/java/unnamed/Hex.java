/*
 * Converts one hex character of either case to a value from 0 to 15, and throws
 * IllegalArgumentException for any other character.
 */
package unnamed;

/** Hex digit values. */
public final class Hex {
    public static int digitValue(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}

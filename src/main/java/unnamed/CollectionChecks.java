/*
 * Throws ArithmeticException when an int index counter would overflow.
 */
package unnamed;

/** Failures of collection iteration. */
public final class CollectionChecks {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}

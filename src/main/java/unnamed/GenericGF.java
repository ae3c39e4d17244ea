/*
 * Builds the exponent table by repeated doubling, reducing by the primitive polynomial, then
 * inverts it into the logarithm table. The mask assumes size is a power of two.
 */
package unnamed;

/** A Galois field GF(size) from a primitive polynomial, with its exponent and logarithm tables. */
public final class GenericGF {
    public final int[] expTable;
    public final int[] logTable;
    public GenericGF(int primitive, int size, int generatorBase) {
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // When doubling reaches size, the XOR clears the overflow bit. For example, with size
            // 256 and primitive 0x11D, 128 doubles to 256, and 256 XOR 0x11D masked with 255 gives
            // 0x1D.
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only the first size - 1 exponents are inverted into logTable.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
    }
}

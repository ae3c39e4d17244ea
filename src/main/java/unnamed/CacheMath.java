/*
 * Computes an initial hash map capacity from an expected entry count.
 */
package unnamed;

/** Hash map sizing. */
public final class CacheMath {
    /** The capacity that holds expectedSize entries without a resize. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // Divides by the 0.75 load factor, so 12 gives 17. Below 3 the result is the count plus
        // one. From 2^30 upward the result caps at Integer.MAX_VALUE.
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
    }
}

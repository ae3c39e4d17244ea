/*
 * Divides by HashMap's default 0.75 load factor, so 12 gives 17; sizes below 3 get one extra slot,
 * and sizes of 2^30 or more give Integer.MAX_VALUE.
 */
package unnamed;

/** Initial hash map capacity that holds the given number of entries without growing. */
public final class MapCapacity {
    public static int forSize(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}

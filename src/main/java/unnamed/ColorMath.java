/*
 * Colour interpolation over packed 32-bit ARGB ints.
 */
package unnamed;

/** Colour arithmetic. */
public final class ColorMath {
    private ColorMath() {
    }

    /**
     * Interpolates each byte on its own, alpha included, with rounding. For example, 0.5 between
     * 0xFF000000 and 0xFFFFFFFF gives 0xFF808080.
     */
    public static int blend(float fraction, int start, int end) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = (start >>> shift) & 0xFF;
            int to = (end >>> shift) & 0xFF;
            result |= (Math.round(from + (to - from) * fraction) & 0xFF) << shift;
        }
        return result;
    }
}

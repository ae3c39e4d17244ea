/*
 * fraction is not clamped: lerp(10, 20, 1.5) gives 25.
 */
package unnamed;

/** Linear interpolation. */
public final class Interpolations {
    private Interpolations() {
    }

    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}

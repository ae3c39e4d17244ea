/*
 * Holds one shared accessor for a Float property named transitionAlpha; the class cannot be
 * instantiated.
 */
package unnamed;

/** Properties for animating views. */
public final class ViewBoundsUtils {
    public static final PropertyAccessor property = new PropertyAccessor(Float.class, "transitionAlpha", (byte) 11);

    private ViewBoundsUtils() {
    }
}

/*
 * Base for one side of a size; UNDEFINED is a single shared instance with no pixel value.
 */
package unnamed;

/** One side of a target size: UNDEFINED, or a PixelDimension. */
public class Dimension {
    public static final Dimension UNDEFINED = new Dimension();
}

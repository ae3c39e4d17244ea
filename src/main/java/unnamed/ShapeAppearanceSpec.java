/*
 * An immutable wrapper for one ShapeModel, whose own fields stay mutable.
 */
package unnamed;

/** A shape appearance to apply to a shape layer. */
public final class ShapeAppearanceSpec {
    public final ShapeModel model;

    public ShapeAppearanceSpec(ShapeModel model) {
        this.model = model;
    }
}

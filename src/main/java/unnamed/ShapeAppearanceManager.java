/*
 * A mutable holder: model can be replaced, and the getter returns whatever was set last.
 */
package unnamed;

/** Holds the shape a widget's drawables take. */
public final class ShapeAppearanceManager {
    public ShapeModel model;

    public ShapeAppearanceManager(ShapeModel model) {
        this.model = model;
    }

    public ShapeModel getShapeAppearanceModel() {
        return model;
    }
}

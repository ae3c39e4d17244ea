/*
 * Contract for objects that take a ShapeModel as their shape appearance.
 */
package unnamed;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeModel model);
}

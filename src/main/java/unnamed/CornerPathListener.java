/*
 * Ties a ShadowShapeDrawable to corner path callbacks.
 */
package unnamed;

/** Lets ShapeAppearancePath record each corner's and edge's shadow operations on a drawable. */
public final class CornerPathListener {
    public final ShadowShapeDrawable drawable;

    public CornerPathListener(ShadowShapeDrawable drawable) {
        this.drawable = drawable;
    }
}

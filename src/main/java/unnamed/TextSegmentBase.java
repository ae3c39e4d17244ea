/*
 * Keeps the canvas state and a mutable pen position; the constructor only sets the starting point.
 */
package unnamed;

/** Draws text pieces from a pen position that each piece advances. */
public abstract class TextSegmentBase extends FloatMath {
    public final CanvasState canvasHolder;
    public float penX;
    public float penY;

    public TextSegmentBase(CanvasState canvasHolder, float penX, float penY) {
        this.canvasHolder = canvasHolder;
        this.penX = penX;
        this.penY = penY;
    }
}

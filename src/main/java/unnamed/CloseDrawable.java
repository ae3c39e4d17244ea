/*
 * Sets the inherited progress field and asks for a redraw each time it changes.
 */
package unnamed;

/** Close icon drawable whose morph follows progress. */
public final class CloseDrawable extends ArrowDrawable {
    public void setProgress(float value) {
        progress = value;
        invalidateSelf();
    }
}

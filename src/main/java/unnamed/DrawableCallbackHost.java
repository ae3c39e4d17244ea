/*
 * Lets animated state request a redraw from its owning drawable.
 */
package unnamed;

/** A drawable an animated state redraws. */
public interface DrawableCallbackHost {
    void invalidateSelf();
}

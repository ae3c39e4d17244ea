/*
 * Holds one view, its four integer edges and two corner counters. Everything except the view is
 * public and mutable after construction.
 */
package unnamed;

import android.view.View;

/** A view's bounds being animated corner by corner; applied once both corners of a frame are set. */
public final class BoundsHolder {
    public final View view;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int topLeftCount;
    public int bottomRightCount;

    public BoundsHolder(View view) {
        this.view = view;
    }
}

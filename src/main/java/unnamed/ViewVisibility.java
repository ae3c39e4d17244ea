/*
 * Checks alpha before the visibility flag, and maps any flag other than VISIBLE or INVISIBLE to
 * GONE.
 */
package unnamed;

import android.view.View;

/** Reads a view's Visibility; a visible view with alpha 0 counts as invisible. */
public final class ViewVisibility {
    public static Visibility fromView(View view) {
        // A fully transparent view still takes up space, so it counts as INVISIBLE, not GONE.
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return Visibility.INVISIBLE;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return Visibility.VISIBLE;
            case View.INVISIBLE:
                return Visibility.INVISIBLE;
            default:
                return Visibility.GONE;
        }
    }
}

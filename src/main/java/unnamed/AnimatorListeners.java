/*
 * Both return a DrawableUpdateListener on the view; the byte picks the property, 0 for alpha and 1
 * for translation.
 */
package unnamed;

import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

/** Update listeners that apply an animated float to a view. */
public final class AnimatorListeners {
    public static AnimatorUpdateListener alpha(View view) {
        return new DrawableUpdateListener(view, (byte) 0);
    }

    public static AnimatorUpdateListener translation(View view) {
        return new DrawableUpdateListener(view, (byte) 1);
    }
}

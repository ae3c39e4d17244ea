/*
 * Turns each ValueAnimator frame into view updates. The constructor that is used fixes mode and
 * what payload holds, and onAnimationUpdate casts payload to match.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Mode 0 cross-fades two views with weights derived from the animated value; mode 1 forwards
 * the animated fraction to a tab indicator.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final View viewA;
    public final View viewB;
    public final Object payload;

    public AlphaUpdateListener(TabIndicatorView tabView, View indicator0, View indicator1) {
        mode = 1;
        payload = tabView;
        this.viewA = indicator0;
        this.viewB = indicator1;
    }

    public AlphaUpdateListener(ActionMenuView from, ActionMenuView to) {
        mode = 0;
        this.viewA = from;
        this.viewB = to;
        // One two-slot buffer per listener, refilled by UiUtils.splitAlphaWeights on every frame
        // instead of allocating a new array each time.
        payload = new float[2];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 1: {
                TabIndicatorView tabView = (TabIndicatorView) payload;
                // Passes the animator's 0..1 fraction, not its animated value.
                tabView.updateIndicatorPosition(viewA, viewB, animation.getAnimatedFraction());
                break;
            }
            case 0: {
                // The animated value must be a Float, as a float animator supplies; any other type
                // throws ClassCastException.
                float fraction = (float) animation.getAnimatedValue();
                float[] weights = (float[]) payload;
                UiUtils.splitAlphaWeights(fraction, weights);
                // Either view may be null and is then skipped, while the other still fades.
                if (viewA != null) {
                    viewA.setAlpha(weights[0]);
                }
                if (viewB != null) {
                    viewB.setAlpha(weights[1]);
                }
            }
        }
    }
}

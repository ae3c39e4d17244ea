/*
 * Has no animation logic itself; it keeps the view and a ModeInterpolator built with mode 0.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;

/** Base of a view's predictive-back animation: the view and the progress easing. */
public class BackProgressAnimator {
    public final View view;
    public final TimeInterpolator interpolator = new ModeInterpolator((byte) 0);

    public BackProgressAnimator(View view) {
        this.view = view;
    }
}

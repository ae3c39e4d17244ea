/*
 * Leaving wraps the curve as 1 − f(t), so a linear curve at t = 0.25 gives 0.75; entering returns
 * the very same interpolator object.
 */
package unnamed;

import android.animation.TimeInterpolator;

/** Runs a curve forwards when entering and backwards (values from 1 to 0) when leaving. */
public final class InterpolatorPicker {
    public static TimeInterpolator pick(boolean enter, TimeInterpolator interpolator) {
        return enter ? interpolator : t -> 1.0F - interpolator.getInterpolation(t);
    }
}

/*
 * Time interpolator on a fixed cubic Bezier from (0,0) to (1,1) with control points (0.4,0) and
 * (0.2,1).
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** Fast-out-slow-in easing; input outside 0..1 is clamped. */
public final class EasingInterpolator implements TimeInterpolator {
    private final PathInterpolator curve = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    @Override
    public float getInterpolation(float input) {
        // Clamping keeps the curve in its defined range: an input of 1.3 maps to 1.
        return curve.getInterpolation(Math.max(0.0f, Math.min(1.0f, input)));
    }
}

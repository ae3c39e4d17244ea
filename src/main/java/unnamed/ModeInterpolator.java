/*
 * Maps animation progress through a curve that the constructor picks once from mode.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** Mode 0 eases predictive-back progress, mode 1 is fast-out-slow-in, any other mode is linear. */
public final class ModeInterpolator implements TimeInterpolator {
    public final byte mode;
    private final TimeInterpolator curve;

    public ModeInterpolator(byte mode) {
        this.mode = mode;
        curve = mode == 0 ? new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f)
                : mode == 1 ? new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f) : null;
    }

    @Override
    public float getInterpolation(float input) {
        // With no curve the input passes through unchanged, so 0.5 maps to 0.5.
        return curve != null ? curve.getInterpolation(input) : input;
    }
}

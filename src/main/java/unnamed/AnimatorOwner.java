/*
 * register reads the current scale before adding the listener, so the state is right before any
 * change arrives; calling it twice adds two listeners.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Keeps its AnimationState in step with the system animator duration scale once registered. */
public final class AnimatorOwner {
    public final AnimationState state = new AnimationState();

    public void register() {
        state.durationScale = ValueAnimator.getDurationScale();
        ValueAnimator.registerDurationScaleChangeListener(new AnimatorScaleListener(this));
    }
}

/*
 * Wraps one linear 0 to 1 ValueAnimator. The first listener copies the fraction into
 * spring.position, and the given listener runs after it on each frame, so apply always reads an
 * up-to-date position.
 */
package unnamed;

import android.animation.ValueAnimator;

/** A spring-like part of a search transition: spring.position runs from 0 to 1 while it plays. */
public final class TransitionState {
    /** The moving position of the part. */
    public static final class Spring {
        public double position;
    }

    public final Spring spring = new Spring();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);

    public TransitionState(long duration, ValueAnimator.AnimatorUpdateListener apply) {
        animator.setDuration(duration);
        animator.setInterpolator(Interpolators.LINEAR);
        animator.addUpdateListener(a -> spring.position = a.getAnimatedFraction());
        animator.addUpdateListener(apply);
    }

    public void finish() {
        // end() jumps to the last frame, so both listeners see fraction 1; cancel() below leaves
        // the last values in place.
        animator.end();
    }

    public void cancel() {
        animator.cancel();
    }
}

/*
 * Animator update listener whose kind chooses which target property receives each frame's value.
 * One class serves plain views, ArrowDrawable and CloseDrawable.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies an animated float to its target by kind: 0 view alpha, 1 view translationY, 5 ArrowDrawable
 * progress, 6 CloseDrawable progress, any other view alpha (the back button).
 */
public final class DrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public DrawableUpdateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce floats; an int animator fails this cast on the first frame.
        float value = (Float) animator.getAnimatedValue();
        switch (kind) {
            case 1:
                ((View) target).setTranslationY(value);
                return;
            // The field is set directly, so a redraw must be requested here; CloseDrawable goes
            // through its setter instead.
            case 5:
                ((ArrowDrawable) target).progress = value;
                ((ArrowDrawable) target).invalidateSelf();
                return;
            case 6:
                ((CloseDrawable) target).setProgress(value);
                return;
            // Kind 0 and every kind not listed above land here.
            default:
                ((View) target).setAlpha(value);
        }
    }
}

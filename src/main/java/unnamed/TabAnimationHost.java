/*
 * Both showCaption and hideCaption cancel any running animation first. Each then starts a 167 ms
 * set that animates alpha and slides translationY back to 0. The listener receives the target
 * state, the view to hide or show and the clear-text flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Runs the caption under a text field: fades and slides the caption view in or out, one
 * animation at a time. state is 1 while a caption is shown, 0 when none is.
 */
public final class TabAnimationHost {
    public final TextView titleView;
    public int state;
    public Animator animator;

    public TabAnimationHost(TextView titleView) {
        this.titleView = titleView;
    }

    public void showCaption(CharSequence text) {
        cancel();
        titleView.setText(text);
        // Starts the caption a third of its text size above rest so it slides down into place; for
        // example, 18 px text starts at -6.
        titleView.setTranslationY(-titleView.getTextSize() / 3.0f);
        start(1, null, 0, titleView, 0.0f, 1.0f);
    }

    public void hideCaption() {
        cancel();
        // Fades from the current alpha, so a hide that interrupts a half-done show continues from
        // where it stopped instead of jumping to 1.
        start(0, titleView, 1, null, titleView.getAlpha(), 0.0f);
    }

    private void start(int target, TextView hide, int clearText, TextView show, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(titleView, View.ALPHA, from, to),
                ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, titleView.getTranslationY(), 0.0f));
        set.setDuration(167);
        set.addListener(new ViewFadeAnimatorListener(this, target, hide, clearText, show));
        animator = set;
        set.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}

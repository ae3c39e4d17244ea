/*
 * Finishes a fade between two text views for a TabAnimationHost. At start, showView becomes
 * visible at alpha 0. At end, the host's state is set to targetState and its animator cleared,
 * hideView is hidden, and showView's translation and alpha are restored. Either view may be null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewFadeAnimatorListener extends AnimatorListenerAdapter {
    public final byte targetState;
    public final TextView hideView;
    public final byte clearTextFlag;
    public final TextView showView;
    public final TabAnimationHost host;

    public ViewFadeAnimatorListener(TabAnimationHost host,
                                    int targetState, TextView hideView,
                                    int clearTextFlag,
                                    TextView showView) {
        this.host = host;
        // Both ints are narrowed to a byte, so only the low 8 bits remain: 257 would become 1.
        this.targetState = (byte) targetState;
        this.hideView = hideView;
        this.clearTextFlag = (byte) clearTextFlag;
        this.showView = showView;
    }

    /**
     * @param animator the completed animator
     */
    @Override   // AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        host.state = targetState;
        host.animator = null;
        if (hideView != null) {
            hideView.setVisibility(View.INVISIBLE);
            // The host's title text is cleared only when a view was hidden and the flag is exactly
            // 1.
            if (clearTextFlag == 1 && host.titleView != null) {
                host.titleView.setText(null);
            }
        }
        if (showView != null) {
            showView.setTranslationY(0.0f);
            showView.setAlpha(1.0f);
        }
    }

    /**
     * @param animator the starting animator
     */
    @Override   // AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
            showView.setAlpha(0.0f);
        }
    }
}

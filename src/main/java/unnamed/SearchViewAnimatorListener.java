/*
 * Drives SearchView transition states from the start and end of a show animation (kind 0) or a
 * hide animation (any other kind). On start, show makes the container visible and then sets
 * SHOWING, while hide only sets HIDING. On end, show requests focus and the keyboard unless the
 * view uses adjust-nothing soft input mode, then sets SHOWN. Hide sets the container GONE, clears
 * edit-text focus under the same mode check, then sets HIDDEN.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 marks the show set; every other value is treated as hide.
     */
    public final byte kind;
    public final SearchTransitionHelper helper;
    public final AnimatorSet animatorSet;

    public SearchViewAnimatorListener(SearchTransitionHelper searchTransitionHelper, AnimatorSet animatorSet, byte kind) {
        this.kind = kind;
        this.helper = searchTransitionHelper;
        this.animatorSet = animatorSet;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        AnimatorSet animatorSet = this.animatorSet;
        SearchTransitionHelper searchTransitionHelper = this.helper;
        switch (kind) {
            case 0:
                SearchView searchView = searchTransitionHelper.searchView;
                // In adjust-nothing mode focus and keyboard are skipped, but the state still
                // becomes SHOWN.
                if (!searchView.isAdjustNothingSoftInputMode()) {
                    searchView.requestFocusAndShowKeyboard();
                }
                searchView.setTransitionState(SearchTransitionState.SHOWN);
                // Clear showAnimator only if it is still this set, so a newer animation started
                // in the meantime stays tracked.
                if (searchTransitionHelper.showAnimator == animatorSet) {
                    searchTransitionHelper.showAnimator = null;
                    return;
                }
                return;
            default:
                // The container is hidden before the state becomes HIDDEN.
                searchTransitionHelper.containerView.setVisibility(View.GONE);
                SearchView hiddenSearchView = searchTransitionHelper.searchView;
                if (!hiddenSearchView.isAdjustNothingSoftInputMode()) {
                    searchTransitionHelper.editText.clearFocus();
                }
                hiddenSearchView.setTransitionState(SearchTransitionState.HIDDEN);
                // The hide path also resets showAnimator, with the same identity check as the show
                // path.
                if (searchTransitionHelper.showAnimator == animatorSet) {
                    searchTransitionHelper.showAnimator = null;
                    return;
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        SearchTransitionHelper searchTransitionHelper = this.helper;
        switch (kind) {
            case 0:
                // The container must be visible before the state becomes SHOWING.
                searchTransitionHelper.containerView.setVisibility(View.VISIBLE);
                searchTransitionHelper.searchView.setTransitionState(SearchTransitionState.SHOWING);
                return;
            default:
                // Hide leaves the container visible here; it is set GONE only when the animation
                // ends.
                searchTransitionHelper.searchView.setTransitionState(SearchTransitionState.HIDING);
                return;
        }
    }
}

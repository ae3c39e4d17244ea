/*
 * Connects a PendingTransition to a SearchViewAnimatorListener, passing null in place of an
 * animator. It also clears the helper's pendingTransition when this transition ends.
 */
package unnamed;

/**
 * Moves the search view through its states when a pending transition starts and ends: kind 0 is
 * the show (SHOWING, SHOWN), any other kind the hide (HIDING, HIDDEN).
 */
public final class PendingTransitionListener {
    public final SearchTransitionHelper helper;
    public final PendingTransition transition;
    public final SearchViewAnimatorListener states;

    public PendingTransitionListener(SearchTransitionHelper helper, PendingTransition transition, byte kind) {
        this.helper = helper;
        this.transition = transition;
        this.states = new SearchViewAnimatorListener(helper, null, kind);
    }

    public void onStart() {
        states.onAnimationStart(null);
    }

    public void onEnd() {
        // The field is cleared only while it still points at this transition, so a newer
        // transition that has replaced it is left in place.
        if (helper.pendingTransition == transition) {
            helper.pendingTransition = null;
        }
        states.onAnimationEnd(null);
    }
}

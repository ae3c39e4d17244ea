/*
 * Runs a group of animators as one transition. start counts every animator set and transition
 * animator, then starts each one with this object as its listener. Each end lowers the count, and
 * when it reaches zero the listeners hear onEnd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * A search transition in flight: its animator sets and transition states play together; the
 * listeners hear its start and, once every part has ended, its end.
 */
public class PendingTransition extends AnimatorListenerAdapter {
    public final ArrayList<AnimatorSet> animators = new ArrayList<>();
    public final ArrayList<TransitionState> transitions = new ArrayList<>();
    public final ArrayList<PendingTransitionListener> listeners = new ArrayList<>();
    public int count;
    public boolean started;

    public void start() {
        started = true;
        // count is set before anything starts, so an animator that ends at once only lowers it
        // from the full total.
        count = animators.size() + transitions.size();
        // The listeners are walked over a copy, so a listener can remove itself or others during
        // its callback.
        for (PendingTransitionListener listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
        for (AnimatorSet animator : animators) {
            animator.addListener(this);
            animator.start();
        }
        for (TransitionState state : transitions) {
            state.animator.addListener(this);
            state.animator.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The started flag ignores ends that arrive before start or after completion, so onEnd
        // fires once per start.
        if (started && --count == 0) {
            started = false;
            for (PendingTransitionListener listener : new ArrayList<>(listeners)) {
                listener.onEnd();
            }
        }
    }
}

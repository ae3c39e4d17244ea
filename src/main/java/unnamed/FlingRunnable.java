/*
 * Runs one of two jobs, chosen by kind. Kind 0 animates a header fling frame by frame: while the
 * behaviour's OverScroller is still computing, it applies the current Y as the header offset and
 * reposts itself for the target view's next animation frame; once the fling ends, it snaps the app
 * bar to a child and updates the lifted state. Kind 1 runs the CallableTask held in source and
 * posts its result to the ResultCallback in target through the Handler in owner. The no-argument
 * constructor leaves all three fields null, so they must be assigned before a kind 1 run.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingRunnable implements Runnable {
    // Selects which behaviour run() performs.
    public final byte kind;

    public Object owner;
    public Object source;
    public Object target;

    public FlingRunnable(HeaderScrollBehavior owner, CoordinatorLayout source, View target) {
        this.kind = 0;

        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    public FlingRunnable() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CoordinatorLayout source = (CoordinatorLayout) this.source;
                HeaderScrollBehavior owner = (HeaderScrollBehavior) this.owner;
                View target = (View) this.target;

                // A null target or scroller ends the loop without reposting.
                if (target != null) {
                    OverScroller scroller = owner.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            owner.setHeaderOffset(source, target, owner.scroller.getCurrY());
                            // Reposting this same instance keeps the animation going until
                            // computeScrollOffset reports that the fling is finished.
                            target.postOnAnimation(this);

                        } else {
                            // This cast relies on the owning HeaderScrollBehavior also being an
                            // AppBarLayout.BaseBehavior.
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) owner;
                            AppBarLayout layout = (AppBarLayout) target;

                            behavior.snapToChildIfNeeded(source, layout);

                            // The lifted state is recomputed only for layouts that lift on scroll,
                            // based on the coordinator's first scrolling child.
                            if (layout.liftOnScroll) {
                                layout.setLiftedState(layout.shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(source)));
                            }
                        }
                    }
                }

                break;
            }

            case 1: {
                Object result = null;

                // Any exception from the task is swallowed, so the callback then receives null,
                // exactly as it would for a task that returned null.
                try {
                    result = ((CallableTask) source).call();
                } catch (Exception ignored) {}

                ResultCallback target = (ResultCallback) this.target;
                Handler handler = (Handler) this.owner;

                // The result reaches the callback on whatever thread the handler posts to, not on
                // the thread that ran the task.
                handler.post(new DispatchRunnable(target, result, (byte) 4, false));

                break;
            }
        }
    }
}

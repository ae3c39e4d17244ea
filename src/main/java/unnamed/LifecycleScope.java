/*
 * Pairs a SupervisorJob with the immediate main dispatcher, and cancels that job once its
 * LifecycleTracker reaches DESTROYED. register launches the step that starts observing, and
 * onStateChanged then unregisters and cancels.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/** A coroutine scope on the main thread that lives as long as its lifecycle and is cancelled when it is destroyed. */
public final class LifecycleScope implements CoroutineScope, LifecycleEventObserver {
    public final LifecycleTracker lifecycle;
    public final CoroutineContext context;

    public LifecycleScope(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
        // SupervisorJob keeps one failing child from cancelling its siblings.
        this.context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate());
        // A scope built after destruction is cancelled at once, so anything launched in it is
        // cancelled from the start.
        if (lifecycle.state == Lifecycle.State.DESTROYED) {
            JobKt.cancel(context, null);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    /** Starts observing the lifecycle from the main thread (AppCoroutine kind 3). */
    public void register() {
        BuildersKt.launch(this, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new AppCoroutine(this, null, (byte) 3));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // DESTROYED is the lowest state, so this holds only once the tracker is destroyed. The
        // tracker sets its state before it dispatches, so the ON_DESTROY callback already sees
        // DESTROYED.
        if (lifecycle.state.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            JobKt.cancel(context, null);
        }
    }
}

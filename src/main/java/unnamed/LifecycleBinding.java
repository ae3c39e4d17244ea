/*
 * Only onDestroy is overridden, so every other DefaultLifecycleObserver callback keeps its empty
 * default. Once the observed lifecycle is destroyed, the job is cancelled and any request still
 * running under it stops.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

/** Ties an image request's job to a lifecycle: the job is cancelled when the lifecycle is destroyed. */
public final class LifecycleBinding implements DefaultLifecycleObserver {
    public final ObservableLifecycle lifecycle;
    public final Job job;
    public final StateObserver extraObserver;

    public LifecycleBinding(ObservableLifecycle lifecycle, Job job, StateObserver extraObserver) {
        this.lifecycle = lifecycle;
        this.job = job;
        this.extraObserver = extraObserver;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // A null cause makes the job use its default CancellationException.
        job.cancel(null);
    }
}

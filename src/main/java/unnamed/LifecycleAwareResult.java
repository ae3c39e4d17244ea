/*
 * Resumes a waiting continuation at the first resume or destroy event of a lifecycle. On resume it
 * runs the supplier and passes on its value, or wraps any thrown error in a FailureResult. On
 * destroy it fails with LifecycleDestroyedException. Other events are ignored.
 */
package unnamed;

public final class LifecycleAwareResult implements LifecycleEventCallback {
    public final ObservableLifecycle lifecycle;

    public final PendingContinuation continuation;
    public final TaskCallable supplier;

    public LifecycleAwareResult(ObservableLifecycle lifecycle, PendingContinuation continuation, TaskCallable supplier) {
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        this.supplier = supplier;
    }

    @Override
    public final void onStateChanged(LifecycleOwnerHandle owner, LifecycleEvent event) {
        if (event != LifecycleEvent.ON_RESUME) {
            if (event == LifecycleEvent.ON_DESTROY) {
                this.lifecycle.removeObserver(this);
                this.continuation.resumeWith(new FailureResult(new LifecycleDestroyedException(null)));
                return;
            }
            return;
        }
        // Removes itself before resuming, so later events cannot resume the continuation a second
        // time.
        this.lifecycle.removeObserver(this);
        Object result;
        try {
            result = this.supplier.call();
        } catch (Throwable thrown) {
            result = new FailureResult(thrown);
        }
        this.continuation.resumeWith(result);
    }
}

package unnamed;

import kotlinx.coroutines.internal.ScopeCoroutine;

/** A kotlinx scope coroutine that decides by shouldRetry whether a failed child is absorbed. */
public abstract class RetryingHandlerBase extends ScopeCoroutine<Object> {
    protected RetryingHandlerBase(ExecutionContext context, ResumeCallback callback) {
        super(context, callback);
    }

    public abstract boolean shouldRetry(Throwable exception);

    @Override
    public final boolean childCancelled(Throwable cause) {
        return shouldRetry(cause);
    }

    public final boolean cancelWith(Throwable cause) {
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}

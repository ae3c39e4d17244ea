/*
 * Narrows kotlinx dispatching to the context's Job. The two final overrides pull Job.Key out of
 * the context, which is null when the context has no job, and pass it to the Job-based methods
 * that subclasses implement.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/** A kotlinx dispatcher whose subclasses dispatch by the Job of the context. */
public abstract class BaseDispatcher extends CoroutineDispatcher {
    public abstract void dispatch(Job job, Runnable block);

    public void dispatchYield(Job job, Runnable block) {
        dispatch(job, block);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        dispatch(context.get(Job.Key), block);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        dispatchYield(context.get(Job.Key), block);
    }

    public BaseDispatcher limitedParallelism(int parallelism) {
        CoroutineDispatcher limited = limitedParallelism(parallelism, null);
        return new BaseDispatcher() {
            @Override
            public void dispatch(Job job, Runnable block) {
                // A Job is itself a coroutine context element, so it is passed as the context. A
                // null job falls back to the empty context, because dispatch needs a non-null
                // context.
                limited.dispatch(job != null ? job : EmptyCoroutineContext.INSTANCE, block);
            }
        };
    }
}

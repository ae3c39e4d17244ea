/*
 * A continuation frame that can run in a context other than its completion's, and passes the value
 * it is resumed with straight on.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * A frame in a given context that hands the result it is resumed with on to its completion;
 * BtcMapUtils.intercepted caches its intercepted form in intercepted.
 */
public class ContinuationFrame extends BaseContinuationImpl {
    public final CoroutineContext frameContext;
    public Continuation<Object> intercepted;

    public ContinuationFrame(Continuation completion, CoroutineContext context) {
        super(completion);
        this.frameContext = context;
    }

    public ContinuationFrame(Continuation completion) {
        // Without a given context, the frame takes its completion's context.
        this(completion, completion.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return frameContext;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure is rethrown, so BaseContinuationImpl resumes the completion with it. A success
        // is returned and resumes the completion with the same value.
        ResultKt.throwOnFailure(result);
        return result;
    }
}

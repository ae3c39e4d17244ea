package unnamed;

import kotlin.coroutines.Continuation;

/** A continuation a SuspendingContinuation completes into (e.g. new CollectorFrame(completion)). */
public interface ContinuationLink extends Continuation<Object> {
}

package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The coroutine context a RetryingHandlerBase runs in. */
public interface ExecutionContext extends CoroutineContext {
}

package unnamed;

import kotlin.coroutines.Continuation;

/** The caller's continuation a RetryingHandlerBase resumes with its result. */
public interface ResumeCallback extends Continuation<Object> {
}

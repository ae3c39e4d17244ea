/*
 * Reports a retry for a CancelException, or otherwise when cancelWith returns true.
 */
package unnamed;

public final class RetryErrorHandler extends RetryingHandlerBase {
    @Override // unnamed.RetryingHandlerBase
    public final boolean shouldRetry(Throwable exception) {
        // The || short-circuits, so cancelWith is not called for a CancelException.
        return exception instanceof CancelException || cancelWith(exception);
    }

    public RetryErrorHandler(ExecutionContext context, ResumeCallback callback) {
        super(context, callback);
    }
}

/*
 * Pairs a failure's text with the action that repeats the request.
 */
package unnamed;

/** A failed request: its message and how to try it again. */
public final class LoadError {
    public final String message;
    public final Runnable retry;

    public LoadError(String message, Runnable retry) {
        this.message = message;
        this.retry = retry;
    }

    /** The error of a failed request, or null when it did not fail. */
    public static LoadError of(Exception error, Runnable retry) {
        // A null message becomes the text "null" through String.valueOf.
        return error == null ? null : new LoadError(String.valueOf(error.getMessage()), retry);
    }
}

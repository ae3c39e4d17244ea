/*
 * The package-private constructor means only this package creates codes.
 */
package unnamed;

/** One HTTP/2 error code (the constants live in StreamErrorCode). */
public final class StreamError extends StreamErrorCode {
    StreamError(int httpCode) {
        super(httpCode);
    }
}

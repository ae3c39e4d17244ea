/*
 * Fixed StreamError instances, each with its numeric code kept in httpCode; the constructor is
 * package-private.
 */
package unnamed;

/** HTTP/2 error codes; every code is a StreamError. */
public abstract class StreamErrorCode {
    public static final StreamError NO_ERROR = new StreamError(0);
    public static final StreamError PROTOCOL_ERROR = new StreamError(1);
    public static final StreamError INTERNAL_ERROR = new StreamError(2);
    public static final StreamError CANCEL = new StreamError(8);

    public final int httpCode;

    StreamErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}

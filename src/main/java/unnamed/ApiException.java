/*
 * Extends IOException, so handlers for network failures also catch refusals.
 */
package unnamed;

/** The server refused a request, or its answer could not be read; the message says which. */
public final class ApiException extends java.io.IOException {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

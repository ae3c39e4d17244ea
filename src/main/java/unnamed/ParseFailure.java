/*
 * Lets Gson-based readers report a bad value, with either a message or a wrapped cause, as an
 * unchecked JsonParseException.
 */
package unnamed;

import com.google.gson.JsonParseException;

/** A JSON value that cannot be read into its Java type. */
public final class ParseFailure extends JsonParseException {
    public ParseFailure(String message) {
        super(message);
    }

    public ParseFailure(Throwable cause) {
        super(cause);
    }
}

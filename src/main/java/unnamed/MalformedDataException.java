/*
 * Extends IOException, so code that catches I/O failures also catches these shape errors.
 */
package unnamed;

import java.io.IOException;

/** JSON that does not have the expected shape. */
public final class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }
}

/*
 * Checked, message-only exception, so addElement callers must handle it.
 */
package unnamed;

/** An element that cannot go where it was put. */
public final class ElementException extends Exception {
    public ElementException(String message) {
        super(message);
    }
}

/*
 * Stores the given InputSource unchanged in a public final field and adds nothing else.
 */
package unnamed;

/** A SourceHandle over an InputSource. */
public final class InputSourceHandle implements SourceHandle {
    public final InputSource source;

    public InputSourceHandle(InputSource source) {
        this.source = source;
    }
}

/*
 * wrap returns a SourceHandle; InputSourceHandle is one such handle that only stores its source.
 */
package unnamed;

/** Wraps an InputSource into a SourceHandle. */
public interface InputSourceWrapper {
    SourceHandle wrap(InputSource source);
}

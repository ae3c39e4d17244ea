/*
 * A ByteString subclass; EMPTY is a shared zero-length instance.
 */
package unnamed;

/** A byte string used as a pattern to match. */
public final class ByteSequence extends ByteString {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    public ByteSequence(byte[] data) {
        super(data);
    }
}

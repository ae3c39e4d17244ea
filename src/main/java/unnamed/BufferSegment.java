/*
 * Each segment owns a fixed 8192-byte array; next links segments into a chain.
 */
package unnamed;

/** One block of a SourceBuffer: bytes from pos up to limit are readable. */
public final class BufferSegment {
    public final byte[] data = new byte[8192];
    public int pos;
    public int limit;
    public BufferSegment next;
}

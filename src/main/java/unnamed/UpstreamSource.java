/*
 * Callers check request's result before reading that many bytes from buffer().
 */
package unnamed;

/** A source with a buffer in front of it; request(n) fills the buffer to n bytes if it can. */
public interface UpstreamSource extends BufferSource {
    SourceBuffer buffer();

    boolean request(long byteCount);
}

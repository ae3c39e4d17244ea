/*
 * Reads ahead in an upstream source's buffer without consuming it. Each read copies bytes from
 * this reader's own position into the sink and advances only that position. peekSegment and
 * peekPos record the buffer head, so a read can tell that the upstream was consumed in the
 * meantime; in that case it warns and returns 0. close only sets a flag.
 */
package unnamed;

public final class PeekSource implements BufferSource {

    public final UpstreamSource upstream;

    public final SourceBuffer buffer;

    public boolean closed;

    public long position;

    public BufferSegment peekSegment;

    public int peekPos;

    public PeekSource(UpstreamSource upstreamSource) {
        this.upstream = upstreamSource;
        SourceBuffer buffer = upstreamSource.buffer();
        this.buffer = buffer;
        BufferSegment bufferSegment = buffer.head;
        this.peekSegment = bufferSegment;
        // -1 means no head has been recorded yet. The first read that finds buffered data records
        // it.
        this.peekPos = bufferSegment != null ? bufferSegment.pos : -1;
    }

    @Override
    public final long read(SourceBuffer sink, long byteCount) {
        // getClass() throws NullPointerException on a null sink.
        sink.getClass();
        if (byteCount >= 0) {
            if (!this.closed) {
                BufferSegment bufferSegment = this.peekSegment;
                if (bufferSegment != null) {
                    BufferSegment head = this.buffer.head;
                    // A different head segment, or a moved offset within it, means bytes were
                    // consumed upstream, so position no longer points at the same data.
                    if (bufferSegment != head) {
                        Checks.warn("Peek source is invalid because upstream source was used");
                        return 0L;
                    }
                    if (head == null) {
                        throw new NullPointerException();
                    }
                    if (this.peekPos != head.pos) {
                        Checks.warn("Peek source is invalid because upstream source was used");
                        return 0L;
                    }
                }
                if (byteCount == 0) {
                    return 0L;
                }
                // Asks the upstream to buffer at least one byte past what has been peeked; false
                // means the upstream is exhausted, which is reported as -1.
                long needed = this.position + 1;
                if (!this.upstream.request(needed)) {
                    return -1L;
                }
                if (this.peekSegment == null) {
                    BufferSegment head = this.buffer.head;
                    if (head != null) {
                        this.peekSegment = head;
                        this.peekPos = head.pos;
                    }
                }
                // Copies no more than the buffer holds past position. Example: with 10 bytes
                // buffered, position 4 and byteCount 100, it copies 6 bytes and position becomes
                // 10.
                long min = Math.min(byteCount, this.buffer.size - this.position);
                this.buffer.copyTo(sink, this.position, min);
                this.position += min;
                return min;
            }
            Checks.warn("closed");
            return 0L;
        }
        Checks.fail(Strings.concatLong(byteCount, "byteCount < 0: "));
        return 0L;
    }

    @Override
    public final PoolableBase timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final void close() {
        this.closed = true;
    }
}

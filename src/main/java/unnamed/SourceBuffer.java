/*
 * Keeps bytes in a chain of segments: write appends at the tail, and reads take bytes off the
 * head. Built without an upstream, inner is the buffer itself, so request can only report what has
 * already been written. Built over a BufferSource, request pulls up to 8192 bytes at a time from
 * upstream into inner until enough bytes are queued. The read methods then consume from inner, and
 * close on this form also closes upstream and refuses later requests.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A segmented byte buffer. Made with an upstream source it is instead a buffered reader of that
 * source, whose bytes wait in buffer().
 */
public final class SourceBuffer implements ByteSource {
    public BufferSegment head;
    public BufferSegment tail;
    public long size;
    /**
     * Null for a plain buffer; every read then works only from bytes already written.
     */
    public final BufferSource upstream;
    /**
     * The buffer that really holds the bytes: this object when there is no upstream, otherwise a
     * separate plain buffer that request fills.
     */
    public final SourceBuffer inner;
    /**
     * Only ever becomes true for a buffer with an upstream; see close.
     */
    public boolean closed;

    public SourceBuffer() {
        this.upstream = null;
        this.inner = this;
    }

    public SourceBuffer(BufferSource upstream) {
        this.upstream = upstream;
        this.inner = new SourceBuffer();
    }

    @Override
    public SourceBuffer buffer() {
        return inner;
    }

    @Override
    public boolean request(long byteCount) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        try {
            // A read of 0 or fewer bytes counts as the end of upstream, so request(10) over a
            // source with only 4 bytes returns false with those 4 bytes queued.
            while (inner.size < byteCount) {
                if (upstream == null || upstream.read(inner, 8192) <= 0) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            throw SourceBuffer.<RuntimeException>sneaky(e);
        }
    }

    @Override
    public long read(SourceBuffer sink, long byteCount) throws IOException {
        if (!request(1)) {
            return -1;
        }
        // The array is capped at 8192 and at what is queued, and read copies from the head segment
        // only, so n can be smaller than the array; callers must use the returned count.
        byte[] bytes = new byte[(int) Math.min(byteCount, Math.min(inner.size, 8192))];
        int n = read(bytes, 0, bytes.length);
        sink.write(bytes, 0, n);
        return n;
    }

    /** Reads up to length bytes, or returns -1 at the end of the source. */
    public int read(byte[] dst, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        if (!request(1)) {
            return -1;
        }
        BufferSegment s = inner.head;
        // Copies from the head segment alone, so asking for 100 bytes when the head holds 30
        // returns 30.
        int n = Math.min(length, s.limit - s.pos);
        System.arraycopy(s.data, s.pos, dst, offset, n);
        s.pos += n;
        inner.size -= n;
        // A drained head is unlinked, and tail is cleared with it so that write never appends to a
        // segment no longer in the chain.
        if (s.pos == s.limit) {
            inner.head = s.next;
            if (inner.head == null) {
                inner.tail = null;
            }
        }
        return n;
    }

    public void write(byte[] src, int offset, int length) {
        while (length > 0) {
            // Starts a new segment when there is none or the tail is full, so one long write can
            // spread over several segments.
            if (tail == null || tail.limit == tail.data.length) {
                BufferSegment s = new BufferSegment();
                if (tail == null) {
                    head = s;
                } else {
                    tail.next = s;
                }
                tail = s;
            }
            int n = Math.min(length, tail.data.length - tail.limit);
            System.arraycopy(src, offset, tail.data, tail.limit, n);
            tail.limit += n;
            size += n;
            offset += n;
            length -= n;
        }
    }

    public SourceBuffer writeByte(int b) {
        write(new byte[] {(byte) b}, 0, 1);
        return this;
    }

    public SourceBuffer writeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        if (!request(byteCount)) {
            throw new EOFException();
        }
        byte[] result = new byte[(int) byteCount];
        // Loops because each read returns at most one segment's bytes; request above has already
        // ensured the full count is queued.
        for (int done = 0; done < result.length; ) {
            done += read(result, done, result.length - done);
        }
        return result;
    }

    /** Copies byteCount bytes starting at offset into out, leaving this buffer unchanged. */
    public void copyTo(SourceBuffer out, long offset, long byteCount) {
        // Walks the segments without moving pos. Example: two segments of 10 readable bytes,
        // offset 15, byteCount 3: the first is skipped leaving offset 5, then 3 bytes are copied
        // from the second at pos + 5.
        for (BufferSegment s = head; s != null && byteCount > 0; s = s.next) {
            int available = s.limit - s.pos;
            if (offset >= available) {
                offset -= available;
                continue;
            }
            int n = (int) Math.min(byteCount, available - offset);
            out.write(s.data, (int) (s.pos + offset), n);
            offset = 0;
            byteCount -= n;
        }
    }

    @Override
    public PoolableBase timeout() {
        return upstream != null ? upstream.timeout() : new PoolableBase();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        // A plain buffer is only emptied and stays usable; a wrapping buffer is marked closed so
        // later requests throw.
        closed = upstream != null;
        inner.head = inner.tail = null;
        inner.size = 0;
        if (upstream != null) {
            upstream.close();
        }
    }

    /**
     * The cast to the inferred type parameter lets request rethrow upstream's IOException although
     * request declares no checked exception.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }
}

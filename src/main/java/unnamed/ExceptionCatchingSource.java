/*
 * Wraps a BufferSource and forwards reads, timeout and close. It stores any exception a read
 * throws and then rethrows it, so the caller still sees the failure.
 */
package unnamed;

import java.io.IOException;

/** Passes reads through and keeps the last exception a read threw. */
public final class ExceptionCatchingSource implements BufferSource {
    public final BufferSource delegate;
    public Exception exception;

    public ExceptionCatchingSource(BufferSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(SourceBuffer sink, long byteCount) throws IOException {
        try {
            return delegate.read(sink, byteCount);
        } catch (Exception e) {
            // Each failing read overwrites the field, and a later successful read leaves it
            // unchanged.
            exception = e;
            throw e;
        }
    }

    @Override
    public PoolableBase timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}

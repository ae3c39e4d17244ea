/*
 * Wraps an upstream source together with a file system type and metadata, and keeps a closed flag
 * that is read and written under one lock. After close, getSource and getDelegate throw
 * IllegalStateException, while getFileSystem and getMetadata keep returning their values.
 */
package unnamed;

import java.io.Closeable;

public final class FileSystemHandle implements BookmarkDecoder {
    public final FileSystemType fileSystem;
    public final StatementBinder metadata;
    public final Object lock;
    public final UpstreamSource source;
    /**
     * Set by close and never cleared.
     */
    public boolean closed;

    public FileSystemHandle(UpstreamSource source, FileSystemType fileSystem, StatementBinder metadata) {
        this.fileSystem = fileSystem;
        this.metadata = metadata;
        this.lock = new Object();
        this.source = source;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // The flag is set before the source is closed, so the handle counts as closed even if
            // closing fails.
            this.closed = true;
            Closeable closeable = this.source;
            if (closeable != null) {
                try {
                    closeable.close();
                }
                catch (RuntimeException e) {
                    // Runtime failures reach the caller, and only checked exceptions are dropped.
                    throw e;
                }
                catch (Exception exception) {
                    // other close failures are ignored
                }
            }
        }
    }

    @Override
    public final FileSystemType getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final SourceHandle getSource() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        }
        return null;
    }

    @Override
    public final StatementBinder getMetadata() {
        return this.metadata;
    }

    @Override
    public final UpstreamSource getDelegate() {
        UpstreamSource upstream;
        // The closed check and the read of source happen under the lock, so a concurrent close
        // cannot slip between them.
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            upstream = this.source;
            if (upstream == null) {
                throw null;
            }
        }
        return upstream;
    }
}

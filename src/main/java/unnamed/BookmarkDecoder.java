/*
 * Closeable view of an opened source: callers read its file system, handle, metadata and upstream
 * delegate, then close it.
 */
package unnamed;

import java.io.Closeable;

/** An opened image source: its file system, metadata and buffered bytes. */
public interface BookmarkDecoder extends Closeable {
    /**
     * Redeclared without throws, so close raises no checked IOException.
     */
    @Override
    void close();

    FileSystemType getFileSystem();

    SourceHandle getSource();

    StatementBinder getMetadata();

    UpstreamSource getDelegate();
}

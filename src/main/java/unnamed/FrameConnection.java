/*
 * Holds one connection's writer, listener and socket, and records how the connection ended. close
 * keeps the first set of codes and cause under the object's lock, so later calls leave them as
 * they were. pendingStreams keeps stream ids in insertion order without duplicates.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** An HTTP/2 connection: its frame writer, push listener, pending push streams and how it closed. */
public class FrameConnection {
    public final FrameWriter writer;
    public final Object listener;
    public final Set<Integer> pendingStreams = new LinkedHashSet<>();
    public final Closeable socket;
    public StreamErrorCode connectionCode;
    public StreamErrorCode streamCode;
    public IOException failure;

    public FrameConnection(FrameWriter writer, Object listener, Closeable socket) {
        this.writer = writer;
        this.listener = listener;
        this.socket = socket;
    }

    /** Records the codes and cause of the first close and closes the socket. */
    public void close(StreamErrorCode connectionCode, StreamErrorCode streamCode, IOException cause) {
        synchronized (this) {
            // Once a non-null connectionCode is stored, later calls return here without touching
            // the stored values or the socket.
            if (this.connectionCode != null) {
                return;
            }
            this.connectionCode = connectionCode;
            this.streamCode = streamCode;
            this.failure = cause;
        }
        // Runs outside the synchronized block, so a slow socket close does not hold the lock other
        // threads need to read or record the close.
        IoUtils.closeQuietly(socket);
    }

    /**
     * Delegates to close, so the first-close rule applies here too.
     */
    public void failConnection(StreamError connectionCode, StreamError streamCode, IOException cause) {
        close(connectionCode, streamCode, cause);
    }
}

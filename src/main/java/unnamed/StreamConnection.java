/*
 * Adds no behaviour: the constructor passes writer, listener and socket to FrameConnection.
 */
package unnamed;

import java.io.Closeable;

/** A FrameConnection seen by its push-stream tasks. */
public final class StreamConnection extends FrameConnection {
    public StreamConnection(FrameWriter writer, Object listener, Closeable socket) {
        super(writer, listener, socket);
    }
}

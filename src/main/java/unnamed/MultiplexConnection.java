/*
 * Adds no behavior and passes writer, listener and socket straight to FrameConnection.
 */
package unnamed;

import java.io.Closeable;

/** A FrameConnection seen by its ping task. */
public final class MultiplexConnection extends FrameConnection {
    public MultiplexConnection(FrameWriter writer, Object listener, Closeable socket) {
        super(writer, listener, socket);
    }
}

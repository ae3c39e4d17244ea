/*
 * Performs one action on a single stream of a StreamConnection and returns Unit.INSTANCE. Kind 1
 * only drops the stream from pendingStreams. Kind 0, and any kind other than 1, first writes a
 * reset frame with CANCEL and then drops the stream. The removal always holds the connection's
 * monitor, so other code that synchronizes on the connection sees pendingStreams change
 * atomically.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import kotlin.Unit;

public final class ResetStreamTask implements Invokable {
    // Selects which behaviour invoke() performs.
    public final byte kind;

    public final StreamConnection connection;
    public final int streamId;

    /**
     * Kind 2 falls through to the default branch, which resets and then removes the stream.
     */
    public ResetStreamTask(StreamConnection connection, int streamId, List headerBlock, boolean outFinished) {
        this.kind = 2;

        this.connection = connection;
        this.streamId = streamId;
    }

    /**
     * kind selects the branch: 1 removes only, while every other value resets and then removes.
     */
    public ResetStreamTask(StreamConnection connection, int streamId, Object payload, byte kind) {
        this.kind = kind;

        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                StreamConnection connection = this.connection;
                int streamId = this.streamId;

                // Throws NullPointerException when listener is null, before any frame is written.
                connection.listener.getClass();
                try {
                    // Keeps the IOException handler valid for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    // If writeReset throws IOException, the exception is swallowed and the removal
                    // below is skipped, because it sits after the write inside the try.
                    connection.writer.writeReset(streamId, StreamErrorCode.CANCEL);

                    synchronized (connection) {
                        connection.pendingStreams.remove(streamId);
                    }

                } catch (IOException ignored) {

                }

                return Unit.INSTANCE;
            }

            case 0: {
                StreamConnection connection = this.connection;
                int streamId = this.streamId;

                connection.listener.getClass();
                try {
                    // Keeps the IOException handler valid for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    // This branch does the same work as the default branch: reset first, then
                    // removal only if the write succeeds.
                    connection.writer.writeReset(streamId, StreamErrorCode.CANCEL);

                    synchronized (connection) {
                        connection.pendingStreams.remove(streamId);
                    }

                } catch (IOException ignored) {

                }

                return Unit.INSTANCE;
            }

            case 1: {
                StreamConnection connection = this.connection;
                int streamId = this.streamId;

                connection.listener.getClass();

                // Kind 1 forgets the stream locally and sends nothing to the peer.
                synchronized (connection) {
                    connection.pendingStreams.remove(streamId);
                }

                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Writes PING and RST_STREAM frames to a shared DataOutputStream. Both public writers are
 * synchronized on the writer, so a header and its payload from these methods are not interleaved
 * with another frame. Each call flushes when it finishes.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes the HTTP/2 frames a connection sends on its own: PING and RST_STREAM. */
public final class FrameWriter {
    public final DataOutputStream sink;

    public FrameWriter(OutputStream sink) {
        this.sink = new DataOutputStream(sink);
    }

    public synchronized void sendPing(int payload1, int payload2, boolean ack) throws IOException {
        // PING frame: an 8-byte payload, type 6, flag 1 marking an acknowledgment, always on
        // stream 0.
        header(8, 6, ack ? 1 : 0, 0);
        sink.writeInt(payload1);
        sink.writeInt(payload2);
        sink.flush();
    }

    public synchronized void writeReset(int streamId, StreamErrorCode errorCode) throws IOException {
        // RST_STREAM frame: type 3, with a 4-byte payload holding the error code's httpCode.
        header(4, 3, 0, streamId);
        sink.writeInt(errorCode.httpCode);
        sink.flush();
    }

    /**
     * Not synchronized itself; callers must hold the writer's lock, as both senders do.
     */
    void header(int length, int type, int flags, int streamId) throws IOException {
        // The 24-bit length is written as one high byte followed by a 16-bit short that keeps only
        // the low 16 bits, so 8 goes out as 00 00 08.
        sink.writeByte(length >>> 16);
        sink.writeShort(length);
        sink.writeByte(type);
        sink.writeByte(flags);
        sink.writeInt(streamId & 0x7fffffff);
    }
}

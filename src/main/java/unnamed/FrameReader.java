/*
 * Reads one HTTP/2 frame per call. It parses the 9-byte header, checks the frame size and the
 * SETTINGS rules, then skips the payload without interpreting it. A caller loops on nextFrame
 * until it returns false at a clean end of stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads HTTP/2 frames: a 9-byte header (length, type, flags, stream id) and the payload. */
public final class FrameReader implements Closeable {
    public final DataInputStream source;

    public FrameReader(InputStream source) {
        this.source = new DataInputStream(source);
    }

    /**
     * Reads one frame; false at a clean end before a frame. The first frame must be SETTINGS when
     * requireSettings is set.
     */
    public boolean nextFrame(boolean requireSettings, DialogTask handler) throws IOException {
        // A single read separates a clean end (-1 before any header byte) from a truncated frame;
        // a short read later in the header throws EOFException from DataInputStream.
        int first = source.read();
        if (first == -1) {
            return false;
        }
        // The 24-bit length is the first byte shifted left 16 plus the next two bytes; for
        // example, bytes 00 40 00 give 16384, the largest length accepted.
        int length = first << 16 | source.readUnsignedShort();
        if (length > 16384) {
            throw new IOException("FRAME_SIZE_ERROR: " + length);
        }
        int type = source.readUnsignedByte();
        // The flags byte is read and discarded, which keeps the stream aligned for the stream id.
        source.readUnsignedByte();
        // The mask clears the reserved top bit of the stream id.
        int streamId = source.readInt() & 0x7fffffff;
        if (requireSettings && type != 4) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        // Type 4 is SETTINGS. It must be on stream 0, and its payload must hold whole 6-byte
        // entries, so a 12-byte payload passes and a 10-byte one fails.
        if (type == 4 && (streamId != 0 || length % 6 != 0)) {
            throw new IOException("PROTOCOL_ERROR bad SETTINGS frame");
        }
        // A short skip count is treated as a truncated payload.
        if (source.skipBytes(length) < length) {
            throw new EOFException();
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}

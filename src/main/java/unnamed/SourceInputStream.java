/*
 * Adapts a SourceBuffer to InputStream, passing bulk reads and close straight through; available
 * reports the bytes already queued, clamped to int range.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** An InputStream reading a buffered source. */
public final class SourceInputStream extends InputStream {
    public final SourceBuffer source;
    public final byte kind;

    public SourceInputStream(SourceBuffer source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public int read() {
        byte[] one = new byte[1];
        // Masks the byte to 0..255 so that a 0xFF byte is not mistaken for the -1 end marker.
        return source.read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return source.read(b, off, len);
    }

    @Override
    public int available() {
        return (int) Math.min(source.buffer().size, Integer.MAX_VALUE);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}

/*
 * Reads binary data from a wrapped stream with a switchable byte order while counting consumed
 * bytes. Multi-byte integer reads assemble their values byte by byte according to byteOrder. Each
 * read method other than readLine, and skipFully, adds to position so callers can track offsets,
 * while length carries a known total size or -1. Mark, reset, skipBytes and readLine are not
 * supported, so moving forward goes through skipFully.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    /**
     * Scratch buffer of 8192 bytes, allocated only the first time skipFully falls back to reading.
     */
    public byte[] skipBuffer;
    /**
     * Governs readShort, readUnsignedShort, readInt and readLong, and through them readFloat and
     * readDouble. readChar and readUTF are delegated to DataInputStream, which reads big-endian
     * whatever this field holds.
     */
    public ByteOrder byteOrder;
    public final DataInputStream dataStream;
    /**
     * Total size when it is known: copied from a wrapped instance of this class, or set to the
     * array length by the byte[] constructor; otherwise -1.
     */
    public int length;
    /**
     * Bytes consumed through this wrapper, advanced by each read and by skipFully.
     */
    public int position;

    public ByteOrderedDataInputStream(InputStream in, int backcompat) {
        dataStream = new DataInputStream(in);
        dataStream.mark(0);
        position = 0;
        byteOrder = ByteOrder.BIG_ENDIAN;
        // Wrapping another instance inherits its known length, but position still starts at 0
        // rather than at the inner stream's position.
        if (in instanceof ByteOrderedDataInputStream) {
            length = ((ByteOrderedDataInputStream) in).length;
        } else {
            length = -1;
        }
    }

    public final void skipFully(int skipNum) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < skipNum) {
            // skip may return 0 before the end of the stream, so a non-positive result falls back
            // to reading and discarding bytes.
            int skipped = (int) dataStream.skip(skipNum - totalSkipped);
            if (skipped <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                // Reads at most one buffer at a time. For example, skipping 10000 bytes while skip
                // makes no progress reads 8192 bytes and then 1808.
                int chunk = Math.min(8192, skipNum - totalSkipped);
                skipped = dataStream.read(skipBuffer, 0, chunk);
                // Only a -1 from read means end of stream. position is left unchanged when this
                // throws, because it is updated only after the loop.
                if (skipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + skipNum + " bytes.");
                }
            }
            totalSkipped += skipped;
        }
        position += totalSkipped;
    }

    @Override
    public final int available() throws IOException {
        return dataStream.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        position += 1;
        return dataStream.read();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = dataStream.read(buffer, offset, length);
        // read returns -1 at end of stream, which must not lower position.
        position += Math.max(bytesRead, 0);
        return bytesRead;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        position += 1;
        return dataStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        position += 1;
        int ch = dataStream.read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte) ch;
    }

    @Override
    public final char readChar() throws IOException {
        position += 2;
        return dataStream.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        position += buffer.length;
        dataStream.readFully(buffer);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        position += length;
        dataStream.readFully(buffer, offset, length);
    }

    @Override
    public final int readInt() throws IOException {
        position += 4;
        DataInputStream dis = dataStream;
        int b1 = dis.read();
        int b2 = dis.read();
        int b3 = dis.read();
        int b4 = dis.read();

        // Each read result is 0..255 or -1, so the OR is negative exactly when some byte was
        // missing.
        if ((b1 | b2 | b3 | b4) < 0) {
            throw new EOFException();
        }

        // Example with bytes 01 02 03 04: little-endian gives 0x04030201 and big-endian gives
        // 0x01020304.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return (b4 << 24) + (b3 << 16) + (b2 << 8) + b1;
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (b1 << 24) + (b2 << 16) + (b3 << 8) + b4;
        } else {
            // Reached only if byteOrder is neither constant, for example null. The four bytes are
            // still consumed and position is still advanced.
            Checks.warn("Invalid byte order: " + byteOrder);
            return 0;
        }
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        position += 8;
        DataInputStream dis = dataStream;
        int b1 = dis.read();
        int b2 = dis.read();
        int b3 = dis.read();
        int b4 = dis.read();
        int b5 = dis.read();
        int b6 = dis.read();
        int b7 = dis.read();
        int b8 = dis.read();

        if ((b1 | b2 | b3 | b4 | b5 | b6 | b7 | b8) < 0) {
            throw new EOFException();
        }

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Bytes are widened to long before shifting. An int shifted by 56 would in effect
            // shift by 24, because int shift counts use only their low five bits.
            return ((long) b8 << 56) + ((long) b7 << 48) + ((long) b6 << 40) + ((long) b5 << 32)
                    + ((long) b4 << 24) + ((long) b3 << 16) + ((long) b2 << 8) + (long) b1;
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((long) b1 << 56) + ((long) b2 << 48) + ((long) b3 << 40) + ((long) b4 << 32)
                    + ((long) b5 << 24) + ((long) b6 << 16) + ((long) b7 << 8) + (long) b8;
        } else {
            Checks.warn("Invalid byte order: " + byteOrder);
            return 0;
        }
    }

    @Override
    public final short readShort() throws IOException {
        position += 2;
        DataInputStream dis = dataStream;
        int b1 = dis.read();
        int b2 = dis.read();

        if ((b1 | b2) < 0) {
            throw new EOFException();
        }

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The short cast sign-extends: bytes FF FE in big-endian give 0xFFFE, which is -2.
            return (short) ((b2 << 8) + b1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((b1 << 8) + b2);
        } else {
            Checks.warn("Invalid byte order: " + byteOrder);
            return 0;
        }
    }

    @Override
    public final String readUTF() throws IOException {
        position += 2;
        return dataStream.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        position += 1;
        return dataStream.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        position += 2;
        DataInputStream dis = dataStream;
        int b1 = dis.read();
        int b2 = dis.read();

        if ((b1 | b2) < 0) {
            throw new EOFException();
        }

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // No cast here, so the result stays in 0..65535; the same bytes FF FE in big-endian
            // give 65534.
            return (b2 << 8) + b1;
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (b1 << 8) + b2;
        } else {
            Checks.warn("Invalid byte order: " + byteOrder);
            return 0;
        }
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this(in, 0);
    }

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
        // Set after the delegated constructor, which leaves it at -1 because a
        // ByteArrayInputStream is not an instance of this class.
        length = bytes.length;
    }
}

/*
 * Reads only the Orientation tag, and does all of it in the constructor. The first bytes choose
 * readJpeg or readWebp, and each hands the block of EXIF data to readTiff. readTiff stores the tag
 * and also the TIFF byte order in the shared byteOrder field, which callers must pass to
 * ExifValue.intValue. Any read or parse failure is swallowed, so the tag is then absent.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/** Reads the Orientation tag from the EXIF data of a JPEG or WebP; unreadable data gives no tags. */
public final class ExifReader {
    public static final boolean DEBUG = false;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final Map<String, ExifValue> attributes = new HashMap<>();

    public ExifReader(InputStream stream) {
        ByteOrderedDataInputStream in = new ByteOrderedDataInputStream(stream);
        try {
            // If neither signature matches, nothing more is read and attribute returns null for
            // every name.
            int start = in.readUnsignedShort();
            if (start == 0xffd8) {
                readJpeg(in);
            } else if (start == 0x5249 && in.readUnsignedShort() == 0x4646) {
                readWebp(in);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    public ExifValue attribute(String name) {
        return attributes.get(name);
    }

    void readJpeg(ByteOrderedDataInputStream in) throws IOException {
        while (true) {
            int marker = in.readUnsignedShort();
            // Stops at a word that is not a marker, at end of image, or at start of scan, after
            // which image data follows.
            if ((marker & 0xff00) != 0xff00 || marker == 0xffd9 || marker == 0xffda) {
                return;
            }
            // The stored length counts its own two bytes.
            int length = in.readUnsignedShort() - 2;
            if (marker == 0xffe1 && length > 6) {
                byte[] segment = new byte[length];
                in.readFully(segment);
                // An APP1 segment without the Exif header has already been read whole, so the loop
                // moves on to the next marker.
                if (segment[0] == 'E' && segment[1] == 'x' && segment[2] == 'i' && segment[3] == 'f') {
                    readTiff(segment, 6);
                    return;
                }
            } else {
                in.skipFully(length);
            }
        }
    }

    void readWebp(ByteOrderedDataInputStream in) throws IOException {
        in.byteOrder = ByteOrder.LITTLE_ENDIAN;
        // Skips the RIFF size and form type to reach the first chunk.
        in.skipFully(8);
        while (true) {
            byte[] fourCc = new byte[4];
            in.readFully(fourCc);
            int length = in.readInt();
            if (new String(fourCc, "US-ASCII").equals("EXIF")) {
                byte[] chunk = new byte[length];
                in.readFully(chunk);
                readTiff(chunk, chunk.length > 6 && chunk[0] == 'E' && chunk[1] == 'x' ? 6 : 0);
                return;
            }
            // A chunk of odd length carries one pad byte, so length 5 skips 6.
            in.skipFully(length + (length & 1));
        }
    }

    /** Walks IFD0 of the TIFF block at offset for the Orientation tag (0x0112). */
    void readTiff(byte[] data, int offset) throws IOException {
        ByteOrderedDataInputStream in = new ByteOrderedDataInputStream(data);
        in.skipFully(offset);
        byteOrder = in.readShort() == 0x4949 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        in.byteOrder = byteOrder;
        in.readUnsignedShort();
        // The IFD0 offset counts from the TIFF start, and eight header bytes are already read, so
        // an offset of 8 skips nothing.
        in.skipFully(in.readInt() - 8);
        for (int count = in.readUnsignedShort(); count > 0; count--) {
            int tag = in.readUnsignedShort();
            int format = in.readUnsignedShort();
            // Skips the count. Each 12-byte entry holds four value bytes inline, which is enough
            // for an Orientation short.
            in.readInt();
            byte[] value = new byte[4];
            in.readFully(value);
            if (tag == 0x0112) {
                attributes.put("Orientation", new ExifValue(format, value));
                return;
            }
        }
    }
}

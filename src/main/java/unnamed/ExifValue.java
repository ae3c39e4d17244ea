/*
 * Keeps one tag's TIFF format code and its four raw value bytes, and reads them as an int on
 * request.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

/** One EXIF tag value: its TIFF format and raw bytes. */
public final class ExifValue {
    public final int format;
    public final byte[] bytes;

    public ExifValue(int format, byte[] bytes) {
        this.format = format;
        this.bytes = bytes;
    }

    /** The value as an int; only short and long formats have one. */
    public int intValue(ByteOrder byteOrder) {
        ByteOrderedDataInputStream in = new ByteOrderedDataInputStream(bytes);
        in.byteOrder = byteOrder;
        try {
            // Reads from the start of the bytes in the order the caller passes, which must be the
            // order ExifReader found. Format 3 is an unsigned short, 4 and 9 a 32-bit int, and 8 a
            // signed short.
            switch (format) {
                case 3:
                    return in.readUnsignedShort();
                case 4:
                case 9:
                    return in.readInt();
                case 8:
                    return in.readShort();
                default:
                    throw new NumberFormatException("Couldn't find a integer value");
            }
        } catch (IOException e) {
            // Truncated data is also reported as NumberFormatException, the same as an unsupported
            // format.
            throw new NumberFormatException(e.toString());
        }
    }
}

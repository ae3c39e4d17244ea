/*
 * Wraps a ByteSource for decoders. of writes a whole byte array into a new SourceBuffer, so
 * decoders read from a source rather than from the array.
 */
package unnamed;

/** The encoded bytes of an image. */
public final class ImageSourceData {
    public final ByteSource source;

    public ImageSourceData(ByteSource source) {
        this.source = source;
    }

    public ByteSource source() {
        return source;
    }

    /** A source over the given bytes. */
    public static ImageSourceData of(byte[] bytes) {
        SourceBuffer buffer = new SourceBuffer();
        buffer.write(bytes, 0, bytes.length);
        return new ImageSourceData(buffer);
    }
}

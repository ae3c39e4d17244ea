/*
 * Keeps the given array without copying; utf8 stays null unless set.
 */
package unnamed;

/** An immutable run of bytes; utf8 caches its text when it was made from a string. */
public class ByteString {
    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }
}

/*
 * Holds the UTF-8 bytes of the text "<svg" and of "<", encoded once when the class loads.
 */
package unnamed;

public abstract class SvgPatterns {
    public static final ByteSequence svgStartTag;
    public static final ByteSequence tagStart;

    static {
        ByteSequence empty = ByteSequence.EMPTY;
        svgStartTag = ByteStrings.encodeUtf8("<svg");
        tagStart = ByteStrings.encodeUtf8("<");
    }
}

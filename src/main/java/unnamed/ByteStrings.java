/*
 * Encodes text as UTF-8 into a ByteSequence.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** Makes byte patterns from text. */
public final class ByteStrings {
    public static ByteSequence encodeUtf8(String text) {
        ByteSequence result = new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
        // Caches the source text so it need not be decoded back from the bytes.
        result.utf8 = text;
        return result;
    }
}

/*
 * Reads a string or a JSON object from a TokenReader. Where peek reports kind 9, the token is
 * consumed with nextNull and null is returned.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** JSON reading helpers BundleParser uses: a JSON null reads as null. */
public final class NullableJsonReads {
    public static String readString(TokenReader reader) {
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }

    public static JsonObject readJsonObject(TokenReader reader) {
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        // Hands the reader's underlying reader to Gson's JsonParser; getAsJsonObject fails unless
        // the parsed value is an object.
        return JsonParser.parseReader(reader.reader).getAsJsonObject();
    }
}

/*
 * Adds nothing to Gson's JsonWriter; it only passes the Writer through.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/** The JSON token writer (Gson's). */
public class TokenWriter extends JsonWriter {
    public TokenWriter(Writer out) {
        super(out);
    }
}

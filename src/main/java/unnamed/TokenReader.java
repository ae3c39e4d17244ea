/*
 * Each method runs one JsonReader call through io(). Reading follows JsonReader's order:
 * beginObject, then nextName and one value for each hasNext, then endObject.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * A JSON token stream over Gson's JsonReader. peek() gives the token as a number from 1
 * (BEGIN_ARRAY) to 10 (END_DOCUMENT), so 9 is NULL. I/O errors are thrown undeclared.
 */
public final class TokenReader implements Closeable {
    private interface Step {
        Object run() throws IOException;
    }

    public final JsonReader reader;

    public TokenReader(Reader in) {
        reader = new JsonReader(in);
    }

    private static Object io(Step step) {
        try {
            return step.run();
        } catch (IOException e) {
            // Rethrows the same IOException unchanged; only the checked declaration is dropped.
            throw TokenReader.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public int peek() {
        // Gson's JsonToken lists BEGIN_ARRAY first, so ordinal 0 becomes 1; for example, a STRING
        // token (ordinal 5) reads as 6.
        return (Integer) io(() -> reader.peek().ordinal() + 1);
    }

    public void beginArray() {
        io(() -> { reader.beginArray(); return null; });
    }

    public void endArray() {
        io(() -> { reader.endArray(); return null; });
    }

    public void beginObject() {
        io(() -> { reader.beginObject(); return null; });
    }

    public void endObject() {
        io(() -> { reader.endObject(); return null; });
    }

    public boolean hasNext() {
        return (Boolean) io(reader::hasNext);
    }

    public String nextName() {
        return (String) io(reader::nextName);
    }

    public String nextString() {
        return (String) io(reader::nextString);
    }

    public double nextDouble() {
        // Gson also reads numeric strings here, and rejects NaN or infinity unless the reader is
        // lenient.
        return (Double) io(reader::nextDouble);
    }

    public Long nextNumber() {
        // Gson's nextLong throws NumberFormatException for a fractional or out-of-range number
        // instead of rounding it.
        return (Long) io(reader::nextLong);
    }

    public void nextNull() {
        io(() -> { reader.nextNull(); return null; });
    }

    public void skipValue() {
        io(() -> { reader.skipValue(); return null; });
    }

    @Override
    public void close() {
        // Closing the JsonReader also closes the Reader it was built on.
        io(() -> { reader.close(); return null; });
    }
}

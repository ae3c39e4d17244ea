/*
 * read builds an object from a TokenReader and may throw on malformed data, URL text or host text;
 * write emits one to a TokenWriter.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/** Reads a value from JSON tokens and writes it back. */
public abstract class TypeAdapter {
    public abstract Object read(TokenReader in) throws MalformedURLException, UnknownHostException, MalformedDataException;

    public abstract void write(TokenWriter out, Object value) throws IOException;
}

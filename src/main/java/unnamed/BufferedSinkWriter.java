/*
 * Encodes text as UTF-8 and buffers it, so bytes reach the stream only on flush, on close or when
 * the buffer fills.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/** A buffered UTF-8 text writer over an output. */
public final class BufferedSinkWriter extends BufferedWriter {
    public BufferedSinkWriter(OutputStream sink) {
        super(new OutputStreamWriter(sink, StandardCharsets.UTF_8));
    }
}

/*
 * OutputStream that ignores every write; DiskCache uses it as its journal target when the journal
 * cannot be rebuilt.
 */
package unnamed;

import java.io.OutputStream;

/** An output that drops everything written to it. */
public final class DiscardingSink extends OutputStream {
    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}

/*
 * Wraps one ByteBuffer, held in a final field, as a StatementBinder subtype.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferHolder
extends StatementBinder {

    public final ByteBuffer buffer;

    public ByteBufferHolder(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}

/*
 * Each read pulls up to byteCount bytes into the sink; timeout gives this source's PoolableBase.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A stream of bytes read into a SourceBuffer; read returns -1 at the end. */
public interface BufferSource extends Closeable {
    long read(SourceBuffer sink, long byteCount) throws IOException;

    PoolableBase timeout();
}

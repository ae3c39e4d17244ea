/*
 * A closeable BaseDispatcher whose close throws no checked exception.
 */
package unnamed;

import java.io.Closeable;

/** A dispatcher that owns its worker threads and is closed to release them. */
public abstract class ExecutorDispatcher extends BaseDispatcher implements Closeable {
    @Override
    public abstract void close();
}

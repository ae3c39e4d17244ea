/*
 * Each limitedTo call returns a view of Dispatchers.IO that runs at most parallelism tasks at
 * once, with no name passed.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The background (I/O) dispatcher, optionally limited to a number of parallel tasks. */
public final class TaskDispatcher {
    public CoroutineDispatcher limitedTo(int parallelism) {
        return Dispatchers.getIO().limitedParallelism(parallelism, null);
    }
}

/*
 * Reads Dispatchers.getMain() once, when the class initializes, and shares that one dispatcher.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The main-thread dispatcher. */
public final class MainDispatcherHolder {
    public static final CoroutineContext dispatcher = Dispatchers.getMain();
}

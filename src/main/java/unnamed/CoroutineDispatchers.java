/*
 * Exposes DefaultDispatcher.INSTANCE as one shared constant.
 */
package unnamed;

/** The app's coroutine dispatchers. */
public final class CoroutineDispatchers {
    public static final DefaultDispatcher DEFAULT = DefaultDispatcher.INSTANCE;
}

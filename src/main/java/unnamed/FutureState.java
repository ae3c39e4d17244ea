/*
 * All three fields are volatile, so a write by one thread is visible to reads on other threads.
 */
package unnamed;

/** A future's atomically updated fields: its result value, listener state and waiting threads. */
public class FutureState {
    public volatile Object value;
    public volatile StateNode state;
    public volatile WaiterNode waiters;
}

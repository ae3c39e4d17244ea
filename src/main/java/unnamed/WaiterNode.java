/*
 * Both fields are volatile so that atomic field updaters can swap them between threads.
 */
package unnamed;

/** A thread waiting for a future, linked to the next waiter. */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}

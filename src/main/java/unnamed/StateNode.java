/*
 * Holds no data; MARKER is a single shared instance recognised by identity.
 */
package unnamed;

/** A future's listener state; MARKER means the listeners have been taken to run. */
public final class StateNode {
    public static final StateNode MARKER = new StateNode();
}

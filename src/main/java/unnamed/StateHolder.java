/*
 * Pairs a fixed StateOwner with a mutable enabled flag that starts out false.
 */
package unnamed;

public final class StateHolder {

    public final StateOwner owner;

    public boolean enabled;

    public StateHolder(StateOwner owner) {
        this.owner = owner;
    }
}

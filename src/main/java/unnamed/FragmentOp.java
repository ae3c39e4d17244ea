/*
 * Pairs one command constant with the screen it acts on; both fields are final, so an operation
 * never changes once built.
 */
package unnamed;

/** One step of a transaction: add or remove a screen. */
public final class FragmentOp {
    public static final int ADD = 1;
    public static final int REMOVE = 3;

    /**
     * Meant to hold ADD or REMOVE; the constructor stores whatever value it is given.
     */
    public final int cmd;
    public final BaseFragment fragment;

    public FragmentOp(int cmd, BaseFragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}

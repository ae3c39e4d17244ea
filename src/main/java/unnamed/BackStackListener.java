/*
 * Only onBackStackChanged is required; the start hook does nothing by default.
 */
package unnamed;

/** Told when the back stack changes. */
public interface BackStackListener {
    void onBackStackChanged();

    default void onBackStackChangeStarted(FragmentItem fragment, boolean pop) {
    }
}

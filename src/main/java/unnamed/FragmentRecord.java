/*
 * Binds a fixed screen reference to a mutable visibility, so the intended visibility can change
 * while the screen stays the same.
 */
package unnamed;

/** A screen and the visibility its view is meant to have. */
public final class FragmentRecord {
    public final BaseFragment instance;
    public Visibility visibility;

    public FragmentRecord(BaseFragment instance, Visibility visibility) {
        this.instance = instance;
        this.visibility = visibility;
    }
}

/*
 * Base whose transitioning flag FragmentManagerHost clears after executing each record that names
 * it.
 */
package unnamed;

/** A screen as the back stack sees it: flagged while a pop moves it. */
public abstract class FragmentItem {
    public boolean transitioning;
}

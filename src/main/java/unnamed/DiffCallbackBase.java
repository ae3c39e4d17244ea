/*
 * Two-level comparison, identity first, then contents; DiffListAdapter rebinds a row when either
 * check fails.
 */
package unnamed;

/** Decides whether two list items are the same item and whether its contents changed. */
public abstract class DiffCallbackBase {
    public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

    public abstract boolean areContentsTheSame(Object oldItem, Object newItem);
}

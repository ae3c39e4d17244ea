package unnamed;

/** A list row known by its id (ItemDiffCallback 1). */
public class RowItem {
    public final long id;

    public RowItem(long id) {
        this.id = id;
    }
}

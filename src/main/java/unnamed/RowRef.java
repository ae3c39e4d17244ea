package unnamed;

/** A row sorted by its key, null keys first. */
public final class RowRef {
    public final Comparable key;

    public RowRef(Comparable key) {
        this.key = key;
    }
}

package unnamed;

/** An area by id, sorted by its place in SortOrders.preferred. */
public final class AreaRef {
    public final String id;

    public AreaRef(String id) {
        this.id = id;
    }
}

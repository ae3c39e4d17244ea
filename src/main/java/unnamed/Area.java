/*
 * Passes its id to FilterOption as the key, so two areas with the same id share a key.
 */
package unnamed;

/** An area the feed can be filtered by; its key is its id. */
public final class Area extends FilterOption {
    public final String id;
    public final String name;

    public Area(String id, String name) {
        super(id);
        this.id = id;
        this.name = name;
    }
}

/*
 * Stores the spec text as given; nothing here parses or checks it.
 */
package unnamed;

/** A source tagged with a spec of name=value entries. */
public final class TaggedSource {
    public final String spec;

    public TaggedSource(String spec) {
        this.spec = spec;
    }
}

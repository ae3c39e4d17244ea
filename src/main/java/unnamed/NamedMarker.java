/*
 * Holds a name and a kind byte; equality is identity, because equals is not overridden.
 */
package unnamed;

/** A named marker object compared by identity (CLOSED, NULL...). */
public final class NamedMarker {
    public final String name;
    public final byte kind;

    public NamedMarker(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }
}

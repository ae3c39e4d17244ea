/*
 * Bundles three values and a kind byte in final fields; equality is identity, because nothing is
 * overridden.
 */
package unnamed;

/** Three values held together. */
public final class ObjectTriple {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ObjectTriple(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}

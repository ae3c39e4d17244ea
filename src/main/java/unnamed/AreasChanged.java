/*
 * A stateless DataChange with one shared instance and no fields.
 */
package unnamed;

/** Areas changed. */
public final class AreasChanged implements DataChange {
    public static final AreasChanged INSTANCE = new AreasChanged();
}

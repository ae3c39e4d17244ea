/*
 * One shared event object that signals a change to place data. It has no equals override, so it
 * compares by identity.
 */
package unnamed;

/** Places changed. */
public final class PlacesChanged implements DataChange {
    public static final PlacesChanged INSTANCE = new PlacesChanged();
}

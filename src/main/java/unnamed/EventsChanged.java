/*
 * A single shared DataChange value that signals the events changed.
 */
package unnamed;

/** Events changed. */
public final class EventsChanged implements DataChange {
    public static final EventsChanged INSTANCE = new EventsChanged();
}

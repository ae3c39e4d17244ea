/*
 * Holds the id list it was given; the ArrayList is kept as passed, not copied.
 */
package unnamed;

import java.util.ArrayList;

/** The saved place ids as they were before a replace. */
public final class Snapshot {
    public final ArrayList<Long> ids;

    public Snapshot(ArrayList<Long> ids) {
        this.ids = ids;
    }
}

/*
 * Read-only list over an array; AbstractList supplies iteration and makes add and remove throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;

/** The fixed, ordered entries of an enumeration. */
public final class EntryList extends AbstractList<Object> {
    public final Object[] entries;

    public EntryList(Object[] entries) {
        // Keeps the array itself, so later writes to it show through the list.
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}

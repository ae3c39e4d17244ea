/*
 * Walks an EntryList by index from 0 up to its size, reading each entry through get.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates an EntryList in order. */
public final class EntriesIterator implements Iterator<Object> {
    public final EntryList list;
    public final byte kind;
    /**
     * Next position to return; it equals the size once the iterator is exhausted.
     */
    public int index;

    public EntriesIterator(EntryList list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        // Throws NoSuchElementException past the end rather than letting the array index fail.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}

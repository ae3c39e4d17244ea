/*
 * Keeps the items sorted by lastUsed, and each item stores its slot in poolIndex, so removal needs
 * no search.
 */
package unnamed;

import java.util.Arrays;

/** The pending timeouts, kept in order of their due time (PooledObject.lastUsed). */
public final class ObjectPool {
    public PooledObject[] items;
    public int size;

    /**
     * items must start with a nonzero length, because growth doubles the current size.
     */
    public void add(PooledObject item) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        int i = size;
        // Shifts later-due items one slot right. Equal times keep arrival order, so adding 15 to
        // 10, 20, 30 puts it in slot 1.
        while (i > 0 && items[i - 1].lastUsed - item.lastUsed > 0) {
            items[i] = items[i - 1];
            items[i].poolIndex = i;
            i--;
        }
        items[i] = item;
        item.poolIndex = i;
        size++;
    }

    public void remove(PooledObject item) {
        int i = item.poolIndex;
        // An index that is stale or belongs to another item makes removal a no-op, so removing the
        // same item twice changes nothing.
        if (i < 0 || i >= size || items[i] != item) {
            return;
        }
        System.arraycopy(items, i + 1, items, i, size - i - 1);
        items[--size] = null;
        for (int j = i; j < size; j++) {
            items[j].poolIndex = j;
        }
        item.poolIndex = -1;
    }

    public PooledObject first() {
        return size == 0 ? null : items[0];
    }
}

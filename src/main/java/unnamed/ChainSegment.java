/*
 * Segments form a doubly linked chain. The next field is swapped atomically through NEXT_OFFSET,
 * and cleanedAndPointers packs two counters. Cleaning a segment's last slot with no pointers left
 * unlinks it by joining its neighbours.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A segment of a chain walked by BtcMapUtils.findSegment. next holds the following segment, or
 * BtcMapUtils.CLOSED; a segment is removed once all its slots are cleaned and no pointer is left.
 */
public abstract class ChainSegment {
    public static final long NEXT_OFFSET;

    static {
        try {
            // Offset of next, for atomic updates made through UnsafeHolder.UNSAFE.
            NEXT_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ChainSegment.class.getDeclaredField("next"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final long id;
    public volatile Object next;
    public volatile ChainSegment prev;
    /**
     * Pointer count sits in the bits from 16 up and cleaned slots in the low 16 bits. For example,
     * 1 pointer and 0 cleaned gives 65536.
     */
    public final AtomicInteger cleanedAndPointers;

    protected ChainSegment(long id, ChainSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.cleanedAndPointers = new AtomicInteger(pointers << 16);
    }

    public abstract int getNumberOfSlots();

    public boolean isRemoved() {
        // Equal to the slot count only when the pointer count is 0 and every slot is cleaned; any
        // pointer pushes the value past it.
        return cleanedAndPointers.get() == getNumberOfSlots();
    }

    public void onSlotCleaned() {
        // The increment that makes the value reach the slot count, with no pointers left, is the
        // one that unlinks.
        if (cleanedAndPointers.incrementAndGet() == getNumberOfSlots()) {
            remove();
        }
    }

    public void remove() {
        Object next = this.next;
        // If next is not a segment, for example null or the closed marker, the segment stays
        // linked.
        if (!(next instanceof ChainSegment)) {
            return;
        }
        ChainSegment right = (ChainSegment) next;
        ChainSegment left = this.prev;
        // Joins prev and next past this segment; left is null at the head, so only the right side
        // is relinked then.
        right.prev = left;
        if (left != null) {
            left.next = right;
        }
    }
}

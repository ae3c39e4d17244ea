/*
 * Performs atomic field operations on WaiterNode and FutureState objects through five injected
 * AtomicReferenceFieldUpdater instances. Plain stores use lazySet, an ordered write that avoids a
 * full fence. The compare-and-set methods loop until they either succeed or observe a value other
 * than the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends ColorStateUtils {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    /**
     * Drives casNext, which swaps a FutureState field through this updater; nextUpdater serves
     * only setNext on WaiterNode.
     */
    public final AtomicReferenceFieldUpdater tailUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater objectUpdater;

    public AtomicUpdaters(AtomicReferenceFieldUpdater threadUpdater,
                              AtomicReferenceFieldUpdater nextUpdater,
                              AtomicReferenceFieldUpdater tailUpdater,
                              AtomicReferenceFieldUpdater stateUpdater,
                              AtomicReferenceFieldUpdater objectUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.tailUpdater = tailUpdater;
        this.stateUpdater = stateUpdater;
        this.objectUpdater = objectUpdater;
    }

    @Override
    public void setNext(WaiterNode node, WaiterNode next) {
        nextUpdater.lazySet(node, next);
    }

    @Override
    public void setThread(WaiterNode node, Thread thread) {
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public boolean casState(FutureState node, StateNode expect) {
        while(true) {
            // The state is swapped to the shared StateNode.MARKER rather than to a caller-supplied
            // value.
            if (stateUpdater.compareAndSet(node, expect, StateNode.MARKER)) {
                return true;
            }
            // Retries while the field still holds expect (compared by identity), so false is
            // returned only after some other value has been observed.
            if(stateUpdater.get(node) != expect) {
                return false;
            }
        }
    }

    @Override
    public boolean casObject(FutureState node, Object expect, Object update) {
        while(true) {
            if (objectUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
            if(objectUpdater.get(node) != expect) {
                return false;
            }
        }
    }

    @Override
    public boolean casNext(FutureState node, WaiterNode expect,
                             WaiterNode update) {
        while(true) {
            if (tailUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
            if (tailUpdater.get(node) != expect) {
                return false;
            }
        }
    }
}

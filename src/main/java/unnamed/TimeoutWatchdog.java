/*
 * One shared daemon thread serves every pending timeout. schedule() starts it when none runs,
 * stamps the node's due time, adds the node to the shared pool and signals, so the thread
 * recomputes its wait. watch() sleeps until the pool's first node is due, removes it with state 2
 * and calls onReleased outside the lock. After timeoutNanos with an empty pool, the thread clears
 * watchdog and exits, and the next schedule starts a new one.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A timeout watched by one daemon thread: offerToPool() starts the clock, tryTakeFromPool() stops
 * it and tells whether it ran out; onReleased() runs on the watchdog thread when it does.
 */
public abstract class TimeoutWatchdog extends PooledObject {
    static Thread watchdog;

    /** Queues node by its due time; the caller holds poolLock. */
    static void schedule(PooledObject node) {
        if (watchdog == null) {
            watchdog = new Thread(TimeoutWatchdog::watch, "Timeout Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
        // lastUsed becomes the due time; for example, a retainCount of 5000000 means due 5 ms from
        // now.
        node.lastUsed = System.nanoTime() + node.retainCount;
        pool.add(node);
        poolCondition.signal();
    }

    static void watch() {
        while (true) {
            PooledObject due = null;
            poolLock.lock();
            try {
                PooledObject first = pool.first();
                if (first == null) {
                    // Exits only when the wait timed out and the pool is still empty; a signal or
                    // a node added meanwhile keeps the loop running.
                    if (!poolCondition.await(timeoutNanos, TimeUnit.NANOSECONDS) && pool.first() == null) {
                        watchdog = null;
                        return;
                    }
                } else {
                    long wait = first.lastUsed - System.nanoTime();
                    if (wait > 0) {
                        poolCondition.await(wait, TimeUnit.NANOSECONDS);
                    } else {
                        pool.remove(first);
                        first.state = 2;
                        due = first;
                    }
                }
            } catch (InterruptedException ignored) {
            } finally {
                poolLock.unlock();
            }
            // onReleased runs after poolLock is released, so a slow callback does not hold up
            // schedule() callers.
            if (due != null) {
                due.onReleased();
            }
        }
    }
}

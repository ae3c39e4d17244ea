/*
 * Tracks whether an object is waiting in the shared pool, with one static lock guarding the state
 * of every instance. offerToPool marks a retained or pinned object as offered (state 1) and passes
 * it to StatementBinder.enqueue. tryTakeFromPool resets state to 0 and either removes an offered
 * object from pool or reports whether state was 2. Offering twice without a take in between
 * throws.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

// timeoutChar holds 60_000 (one minute in milliseconds); timeoutNanos is the same minute in nanoseconds.
public class PooledObject extends PoolableBase {
    public static final ObjectPool pool;
    public static PooledObject poolHead;
    public static final ReentrantLock poolLock;
    public static final Condition poolCondition;
    public static final char timeoutChar;
    static {
        var idlePool = new ObjectPool();
        idlePool.items = new PooledObject[8];
        pool = idlePool;
        poolLock = new ReentrantLock();
        poolCondition = poolLock.newCondition();
        timeoutChar = '\uEA60';
    }
    public static final long timeoutNanos = 60_000_000_000L;
    public long lastUsed;
    public byte state;
    public int poolIndex = -1;

    public void onReleased() {}

    public final void offerToPool() {
        // An object with retainCount zero that is not pinned is skipped silently, without any
        // state check.
        if (retainCount != 0 || pinned) {
            poolLock.lock();
            try {
                if (state != 0) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                state = 1;
                StatementBinder.enqueue(this);
            } finally {
                poolLock.unlock();
            }
        }
    }

    public final boolean tryTakeFromPool() {
        boolean result;
        poolLock.lock();
        try {
            result = false;
            var currentState = state;
            state = 0;
            // State 1 means the object was still offered, so it is pulled back out of pool and
            // false is returned.
            if (currentState != 1) {
                result = currentState == 2;
            } else {
                pool.remove(this);
            }
        } finally {
            poolLock.unlock();
        }
        return result;
    }
}

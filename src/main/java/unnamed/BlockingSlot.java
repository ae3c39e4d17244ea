/*
 * Lets a blocking call on one thread be interrupted by job cancellation, with an int state changed
 * by compare-and-swap. The thread that will block creates the slot, which records that thread. The
 * slot is registered on the job so invoke runs on cancellation, and handle is stored. When the
 * work ends, the same thread calls clearInterrupt. The two calls race on state: whichever leaves 0
 * first decides whether an interrupt is delivered.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

import sun.misc.Unsafe;

/**
 * runInterruptible's thread state, registered on the job: cancellation interrupts the thread that
 * made the slot. States: 0 working, 1 finished, 2 interrupting, 3 interrupted.
 */
public final class BlockingSlot implements Function1<Throwable, Unit> {
    public static final long stateOffset;

    static {
        try {
            // Field offset of state, used by the compare-and-swap calls below.
            stateOffset = UnsafeHolder.UNSAFE.objectFieldOffset(BlockingSlot.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public volatile int state;
    public final Thread targetThread = Thread.currentThread();
    /**
     * Must be set before clearInterrupt can win the 0 to 1 swap, because that path calls dispose
     * on it.
     */
    public DisposableHandle handle;

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }

    public void clearInterrupt() {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        while (true) {
            int state = this.state;
            if (state == 0) {
                // Winning 0 to 1 means cancellation never started, so the job registration is
                // dropped and no interrupt will come.
                if (unsafe.compareAndSwapInt(this, stateOffset, 0, 1)) {
                    handle.dispose();
                    return;
                }
            } else if (state == 3) {
                Thread.interrupted();
                return;
            } else if (state != 2) {
                invalidState(state);
            }
        }
    }

    @Override
    public Unit invoke(Throwable cause) {
        while (true) {
            int state = this.state;
            // After finishing (1) or an earlier cancellation, nothing more happens, so repeated
            // cancellations interrupt at most once.
            if (state != 0) {
                return Unit.INSTANCE;
            }
            if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, stateOffset, 0, 2)) {
                targetThread.interrupt();
                // Stored only after interrupt returns, so clearInterrupt waiting on 2 clears the
                // flag only after it is set.
                this.state = 3;
                return Unit.INSTANCE;
            }
        }
    }
}

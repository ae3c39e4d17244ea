/*
 * Runnable that delivers one value to a ResultCallback when run, so the delivery can be posted to
 * another thread or queue.
 */
package unnamed;

/** Hands a result to its callback; kind 4 is the font request reply. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;
    public final boolean flag;

    public DispatchRunnable(Object target, Object value, byte kind, boolean flag) {
        this.target = target;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((ResultCallback) target).onResult(value);
    }
}

/*
 * Runs submitted Runnables one at a time, in submission order, on a delegate executor. execute
 * queues each runnable wrapped in a SerialTask and starts the queue only when nothing is active.
 * scheduleNext takes the next task and hands it to the delegate. active stays set until
 * scheduleNext runs again, which keeps execute from starting a second task in parallel.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

  public final Object lock;

  public final ArrayDeque tasks;

  public final BackgroundExecutor delegate;

  public Runnable active;

  public SerialExecutor(BackgroundExecutor delegate) {
    this.lock = new Object();
    this.tasks = new ArrayDeque();
    this.delegate = delegate;
  }

  /**
   * Also called from execute while lock is held; Java monitors are reentrant, so taking lock again
   * does not block.
   */
  public final void scheduleNext() {
    final Object lock = this.lock;
    synchronized (lock) {
      // poll returns null on an empty queue, leaving active null so the next execute starts right
      // away.
      this.active = (Runnable) this.tasks.poll();
      Runnable active = this.active;
      if (active != null) {
        this.delegate.execute(active);
      }
      return;
    }
  }

  public final void execute(Runnable runnable) {
    final Object lock = this.lock;
    synchronized (lock) {
      this.tasks.add(new SerialTask(this,
                               runnable,
                               (byte) 0));
      Runnable active = this.active;
      if (active == null) {
        this.scheduleNext();
      }
      return;
    }
  }
}

/*
 * SuspendTask is one caller: it runs run() on Dispatchers.IO and passes any exception to done.
 */
package unnamed;

/** Work a form submits: run() off the main thread, then done() on it with the failure or null. */
public interface TaskTarget {
    void run() throws Exception;

    void done(Throwable error);
}

/*
 * One call returns an Object result or throws any Exception.
 */
package unnamed;

/** Work that produces a result off the main thread. */
public interface CallableTask {
    Object call() throws Exception;
}

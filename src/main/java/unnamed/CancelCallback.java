/*
 * The default cancel does nothing, so implementers override it only if they react.
 */
package unnamed;

/** Told when something the user started was cancelled. */
public interface CancelCallback {
    default void cancel() {
    }
}

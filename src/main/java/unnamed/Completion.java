/*
 * A callback for the end of a search hand-off.
 */
package unnamed;

/** Told when a typed search text has been handed to the query runner. */
public interface Completion {
    void onComplete();
}

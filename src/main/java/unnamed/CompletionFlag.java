/*
 * A flag shared across threads; volatile makes a done set by one thread visible to the others.
 */
package unnamed;

/** Set once a one-time job (the first-run import) is done; waiters wait on the object that marks it. */
public final class CompletionFlag {
    public volatile boolean done;
}

/*
 * One TaskDispatcher, created when the class loads and shared by every caller.
 */
package unnamed;

/** Holds the shared background dispatcher. */
public final class BackgroundDispatcher {
    public static final TaskDispatcher shared = new TaskDispatcher();
}

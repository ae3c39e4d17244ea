/*
 * Exposes the shared background dispatcher under one constant name.
 */
package unnamed;

/** The default background dispatcher. */
public final class DispatcherHolder {
    public static final TaskDispatcher DEFAULT = BackgroundDispatcher.shared;
}

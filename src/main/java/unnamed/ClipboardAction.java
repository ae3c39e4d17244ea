/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

/** Copies a view's content description into its tooltip. */
public interface ClipboardAction {
    void copyContentDescription();
}

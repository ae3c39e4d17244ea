/*
 * ViewVisibility maps platform views onto these three states.
 */
package unnamed;

/** How a screen's view shows. */
public enum Visibility {
    VISIBLE, INVISIBLE, GONE
}

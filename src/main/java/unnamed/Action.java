/*
 * A callback interface with one method, perform, that takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    void perform();
}

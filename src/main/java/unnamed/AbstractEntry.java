/*
 * Abstract subclass of UiUtils that adds no fields or methods.
 */
package unnamed;

public abstract class AbstractEntry extends UiUtils {
}

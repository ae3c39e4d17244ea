/*
 * Lets a caller create instances without knowing their concrete class.
 */
package unnamed;

/** Creates one new instance of the type it was made for. */
public interface ObjectFactory {
    Object createInstance();
}

/*
 * Holds a name and a value, both passed unchanged to the superclass.
 */
package unnamed;

public final class NamedValueException extends LayerProperty {
    public NamedValueException(String name, Object value) {
        super(name, value);
    }
}

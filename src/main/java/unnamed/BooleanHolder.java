/*
 * Holds one mutable boolean that every holder of this object sees.
 */
package unnamed;

/** A boolean that listeners can change. */
public final class BooleanHolder {
    public boolean value;
}

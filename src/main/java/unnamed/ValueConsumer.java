/*
 * A Java callback that takes one value and returns nothing.
 */
package unnamed;

/** Accepts one value. */
public interface ValueConsumer {
    void accept(Object value);
}

/*
 * Serves as its own key in DecodeOptions extras, where it is compared by identity.
 */
package unnamed;

/** A decode option with its default value. */
public final class OptionKey {
    public final Object defaultValue;

    public OptionKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}

/*
 * Resolves an option from DecodeOptions extras; containsKey lets an explicitly stored null win
 * over the default.
 */
package unnamed;

/** Reads an option, or its default. */
public final class OptionLookup {
    public static Object get(DecodeOptions options, OptionKey key) {
        return options.extras.containsKey(key) ? options.extras.get(key) : key.defaultValue;
    }
}

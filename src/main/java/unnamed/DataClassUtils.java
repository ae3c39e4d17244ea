/*
 * Static helpers used by data-class hashCode and toString.
 */
package unnamed;

/** Pieces of the generated hashCode and toString of the data classes. */
public final class DataClassUtils {
    /**
     * Adds the value's hash to the running hash, then multiplies: hash 0, value hash 5 and factor
     * 31 give 155.
     */
    public static int hashField(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static void appendPairs(StringBuilder builder, String firstName, String first, String secondName, String second) {
        builder.append(firstName).append(first).append(secondName).append(second);
    }
}

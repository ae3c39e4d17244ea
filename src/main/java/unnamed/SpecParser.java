/*
 * Splits the spec on commas and each entry at its first '=', trimming both sides, so "a = 1,b=x=y"
 * adds a, b and 1, x=y. Entries added before a malformed one stay in the lists.
 */
package unnamed;

import java.util.List;

/** Parses "a=1,b=2" into names and values; an entry without "=" fails. */
public final class SpecParser {
    public static void parseInto(String spec, List names, List values) {
        for (String entry : spec.split(",")) {
            int eq = entry.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("Malformed entry: " + entry);
            }
            names.add(entry.substring(0, eq).trim());
            values.add(entry.substring(eq + 1).trim());
        }
    }
}

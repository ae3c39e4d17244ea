/*
 * Joins prefix, decimal id and suffix; 42 with "Row " and " done" gives "Row 42 done".
 */
package unnamed;

/** Formats the import messages that name a record by id. */
public final class ImportMessages {
    public static String format(long id, String prefix, String suffix) {
        return prefix + id + suffix;
    }
}

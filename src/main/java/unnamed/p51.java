package unnamed;

/** Formats the import messages that name a record by id. */
public final class p51 {
    public static String format(long id, String prefix, String suffix) {
        return prefix + id + suffix;
    }
}

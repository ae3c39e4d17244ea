/*
 * Assorted helpers: null-safe equality, the SVG CSS option key and running pending work.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Common {
    public static boolean areEqual(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }

    /** The CSS an SVG is rendered with (a String, default none). */
    public static final OptionKey CSS_KEY = new OptionKey(null);

    /**
     * Runs the work directly on the calling thread.
     */
    public static void finish(PendingWork work) {
        work.run();
    }
}

/*
 * Wraps the raw Class that a date adapter targets.
 */
package unnamed;

/** The date class a date adapter is for. */
public final class DateTypeToken {
    public final Class type;

    public DateTypeToken(Class type) {
        this.type = type;
    }
}

/*
 * days is a short; IntervalUnit passes values from 1 to 365.
 */
package unnamed;

/** A feed interval choice of so many days. */
public class IntervalOption {
    public final short days;

    public IntervalOption(short days) {
        this.days = days;
    }
}

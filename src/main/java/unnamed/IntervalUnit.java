/*
 * Five instances, each with a menu position and a day count; MONTH and HALF_YEAR are 30 and 180
 * days, not calendar months. The private constructor allows no other instances.
 */
package unnamed;

/** The feed intervals in menu order: day, week, month, half year, year. */
public final class IntervalUnit extends IntervalOption {
    public static final IntervalUnit DAY = new IntervalUnit(0, 1);
    public static final IntervalUnit WEEK = new IntervalUnit(1, 7);
    public static final IntervalUnit MONTH = new IntervalUnit(2, 30);
    public static final IntervalUnit HALF_YEAR = new IntervalUnit(3, 180);
    public static final IntervalUnit YEAR = new IntervalUnit(4, 365);

    /**
     * The array order matches each unit's ordinal, so ordinal() is also that unit's index in
     * entries.
     */
    public static final EntryList entries = new EntryList(new Object[]{DAY, WEEK, MONTH, HALF_YEAR, YEAR});

    private final int ordinal;

    private IntervalUnit(int ordinal, int days) {
        super((short) days);
        this.ordinal = ordinal;
    }

    public int ordinal() {
        return ordinal;
    }
}

/*
 * Holds only the driver and keeps no connection state of its own.
 */
package unnamed;

/** The area table's queries run on this driver. */
public final class AreaDao {
    public final SqlDatabase driver;

    public AreaDao(SqlDatabase driver) {
        this.driver = driver;
    }
}

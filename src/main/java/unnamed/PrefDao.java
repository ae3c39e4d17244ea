/*
 * Adds no behavior of its own; it only gives the inherited pref methods their own DAO type.
 */
package unnamed;

/** The pref table's DAO: PrefAndPlaceDao's getPrefValue, setPref and deletePref. */
public final class PrefDao extends PrefAndPlaceDao {
    public PrefDao(SqlDatabase database) {
        super(database);
    }
}

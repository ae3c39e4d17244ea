/*
 * A read-only contract of two counts, each returned as a long.
 */
package unnamed;

/** What the first-run import asks of the database: the number of live areas and places. */
public interface AppDatabase {
    long countMaps();

    long countPlaces();
}

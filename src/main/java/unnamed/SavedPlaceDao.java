/*
 * Reads and writes the place ids in saved_place through prepared statements. Both selects gather
 * the first column into a list, snapshot wraps every id in place_id order, clear deletes every
 * row, and insertAll inserts ids one at a time with a single statement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The saved_place table: ids of the places the signed-in user saved, replaced whole on change. */
public final class SavedPlaceDao {
    public final SqlDatabase database;

    public SavedPlaceDao(SqlDatabase database) {
        this.database = database;
    }

    public ArrayList<Long> selectByPlace(long placeId) {
        return select("SELECT place_id FROM saved_place WHERE place_id = ?1;", placeId);
    }

    public ArrayList<Long> selectAll() {
        return select("SELECT place_id FROM saved_place ORDER BY place_id;", null);
    }

    private ArrayList<Long> select(String sql, Long placeId) {
        ArrayList<Long> ids = new ArrayList<>();
        try (SqliteStatement statement = database.prepare(sql)) {
            if (placeId != null) {
                // Here bindLong takes the value first and the parameter index second; only the
                // by-place query has a ?1 to bind.
                statement.bindLong(placeId, 1);
            }
            // Each step that returns true yields one row, whose first column is the place id.
            while (statement.step()) {
                ids.add(statement.getLong(0));
            }
        }
        return ids;
    }

    public Snapshot snapshot() {
        return new Snapshot(selectAll());
    }

    public void clear() {
        MapUtils.execute(database, "DELETE FROM saved_place;");
    }

    public void insertAll(List<Long> ids) {
        try (SqliteStatement statement = database.prepare("INSERT OR REPLACE INTO saved_place (place_id) VALUES (?1);")) {
            for (Long id : ids) {
                statement.bindLong(id, 1);
                statement.step();
                // Resetting after each step lets the one prepared statement run again for the next
                // id; an empty list runs nothing.
                statement.reset();
            }
        }
    }
}

/*
 * Wraps one table for the DAO base class. insert hands rows to upsertBatch, while count,
 * latestUpdate and markDeleted work on the table named at construction. selectByElementId and
 * findById delegate to the base class's comment and place lookups. selectAll always reads the
 * place table, whatever table holds, and maps each row with PlaceRowMapper. Every statement is
 * closed by try-with-resources, even when a step throws.
 */
package unnamed;

import java.util.ArrayList;

/** One table as the import, the sync and the screens use it; type picks the table as in upsertBatch. */
public final class TableDao extends PrefAndPlaceDao {
    public final String table;

    public TableDao(SqlDatabase database, byte type, String table) {
        super(database, type);
        this.table = table;
    }

    public void insert(ArrayList<?> rows) {
        upsertBatch(rows);
    }

    public long count() {
        // Rows with a deleted_at value are soft-deleted and not counted.
        return queryLong("SELECT COUNT(*) FROM " + table + " WHERE deleted_at IS NULL;");
    }

    public ArrayList<CommentRow> selectByElementId(long placeId) {
        return getCommentsForPlace(placeId);
    }

    /** Live places, by id. */
    public ArrayList<PlaceRow> selectAll() {
        ArrayList<PlaceRow> result = new ArrayList<>();
        try (SqliteStatement statement = database.prepare("SELECT id, bundled, updated_at, lat, lon, icon, name, localized_name, verified_at, address, opening_hours, localized_opening_hours, phone, website, email, twitter, facebook, instagram, line, required_app_url, boosted_until, comments, telegram, osm_id, deleted_at FROM place WHERE deleted_at IS NULL ORDER BY id;")) {
            while (statement.step()) {
                result.add(PlaceRowMapper.map(statement));
            }
        }
        return result;
    }

    /** The live place with this id, or null. */
    public PlaceRow findById(long id) {
        return getPlaceById(id);
    }

    /** The newest updated_at in the table, or null when it is empty. */
    public String latestUpdate() {
        // Orders by julianday so timestamps compare as times, not text. Deleted rows are included.
        // An updated_at that julianday cannot read gives NULL, which SQLite sorts last in DESC.
        try (SqliteStatement statement = database.prepare("SELECT updated_at FROM " + table + " ORDER BY julianday(updated_at) DESC LIMIT 1;")) {
            // step() is false only for an empty table, which gives null.
            return statement.step() ? statement.getString(0) : null;
        }
    }

    public void markDeleted(long id, String deletedAt) {
        // Soft delete: the row stays and only deleted_at is set, which drops it from count and
        // from the deleted_at IS NULL queries.
        try (SqliteStatement statement = database.prepare("UPDATE " + table + " SET deleted_at = ?2 WHERE id = ?1;")) {
            statement.bindLong(id, 1);
            statement.bindText(2, deletedAt);
            statement.step();
        }
    }
}

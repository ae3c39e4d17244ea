/*
 * Opens or creates a SQLite file at a path with the default cursor factory and wraps it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Opens the app's database file, creating it when missing. */
public final class DatabaseFactory {
    public SqlDatabase open(String path) {
        return new SqlDatabase(SQLiteDatabase.openOrCreateDatabase(path, null));
    }
}

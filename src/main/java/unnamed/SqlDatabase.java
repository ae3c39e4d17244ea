/*
 * Each prepare returns a new statement holding the database and SQL text; nothing is compiled or
 * run until that statement's step.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The app's SQLite database: prepares statements over one Android SQLiteDatabase. */
public final class SqlDatabase {
    public final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public SqliteStatement prepare(String sql) {
        return new SqliteStatement(db, sql);
    }
}

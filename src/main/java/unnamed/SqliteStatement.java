/*
 * Adds no behaviour: the constructor hands the database and SQL straight to Statement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The statement type the DAOs name; it is the same Statement. */
public final class SqliteStatement extends Statement {
    public SqliteStatement(SQLiteDatabase db, String sql) {
        super(db, sql);
    }
}

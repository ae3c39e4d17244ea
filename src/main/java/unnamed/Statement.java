/*
 * Bindings are collected in args and applied only when the SQL runs. A non-SELECT is compiled,
 * bound and executed on each step. A SELECT opens a cursor with this object as cursor factory, so
 * newCursor binds the arguments to the query. Column getters read the cursor's current row, and
 * reset closes the cursor but keeps the bindings for the next run.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;
import java.util.TreeMap;

/**
 * One prepared SQL statement over Android's SQLite: parameters bound by index (?1..?n), step()
 * runs it (a SELECT walks its rows), reset() makes it reusable, close() frees it.
 */
public class Statement implements AutoCloseable, SQLiteDatabase.CursorFactory {
    public final SQLiteDatabase db;
    public final String sql;
    /**
     * Sorted by index, so bindings are applied in ascending order; binding an index again replaces
     * its value. The bind methods store only Long, Double, String or null.
     */
    public final TreeMap<Integer, Object> args = new TreeMap<>();
    public Cursor cursor;

    public Statement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public void bindLong(long value, int index) {
        args.put(index, value);
    }

    public void bindDouble(double value, int index) {
        args.put(index, value);
    }

    /**
     * Booleans are stored as the integers 1 or 0, so they read back through getLong.
     */
    public void bindBoolean(boolean value, int index) {
        args.put(index, value ? 1L : 0L);
    }

    public void bindText(int index, String value) {
        args.put(index, value);
    }

    public void bindNull(int index) {
        args.put(index, null);
    }

    /** Returns true while a row is available; a statement that is not a SELECT runs once and returns false. */
    public boolean step() {
        // cursor stays null for a non-SELECT statement, so every step call on one executes it
        // again.
        if (cursor == null) {
            if (DatabaseUtils.getSqlStatementType(sql) != DatabaseUtils.STATEMENT_SELECT) {
                try (SQLiteStatement statement = db.compileStatement(sql)) {
                    bindTo(statement);
                    statement.execute();
                }
                return false;
            }
            // Selection args are null because newCursor binds args itself.
            cursor = db.rawQueryWithFactory(this, sql, null, null);
        }
        // Returns false after the last row; the cursor stays open until reset or close.
        return cursor.moveToNext();
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        bindTo(query);
        return new SQLiteCursor(driver, editTable, query);
    }

    private void bindTo(SQLiteProgram program) {
        for (Map.Entry<Integer, Object> arg : args.entrySet()) {
            Object value = arg.getValue();
            if (value == null) {
                program.bindNull(arg.getKey());
            } else if (value instanceof Long) {
                program.bindLong(arg.getKey(), (Long) value);
            } else if (value instanceof Double) {
                program.bindDouble(arg.getKey(), (Double) value);
            } else {
                program.bindString(arg.getKey(), (String) value);
            }
        }
    }

    /**
     * The getters need a cursor from a step on a SELECT that returned true; before that step,
     * cursor is null.
     */
    public boolean isNull(int column) {
        return cursor.isNull(column);
    }

    public long getLong(int column) {
        return cursor.getLong(column);
    }

    public double getDouble(int column) {
        return cursor.getDouble(column);
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public String getText(int column) {
        return getString(column);
    }

    /**
     * Closes the cursor so the next step runs the query again from the first row with the same
     * bindings.
     */
    public void reset() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void close() {
        reset();
    }
}

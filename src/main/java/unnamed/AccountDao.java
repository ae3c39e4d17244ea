/*
 * Each method prepares its statement and closes it through try-with-resources. selectFirst returns
 * the value of the row with the lowest id, or null when the table is empty; insert adds a row
 * without removing others, and clear deletes every row.
 */
package unnamed;

/** The account table: at most one row, the signed-in account. */
public final class AccountDao {
    public final SqlDatabase database;

    public AccountDao(SqlDatabase database) {
        this.database = database;
    }

    public AccountRow selectFirst() {
        try (SqliteStatement statement = database.prepare("SELECT value FROM account ORDER BY id LIMIT 1;")) {
            return statement.step() ? new AccountRow(statement.getString(0)) : null;
        }
    }

    public void insert(String value) {
        try (SqliteStatement statement = database.prepare("INSERT INTO account (value) VALUES (?1);")) {
            statement.bindText(1, value);
            statement.step();
        }
    }

    public void clear() {
        MapUtils.execute(database, "DELETE FROM account;");
    }
}

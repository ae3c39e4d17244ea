/*
 * Holds the value column that AccountDao.selectFirst reads.
 */
package unnamed;

/** The stored account: value is the auth token. */
public final class AccountRow {
    public final String value;

    public AccountRow(String value) {
        this.value = value;
    }
}

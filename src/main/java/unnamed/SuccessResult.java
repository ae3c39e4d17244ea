/*
 * Holds the value of a success; nothing here rejects null.
 */
package unnamed;

/** A successful outcome holding its value. */
public final class SuccessResult {
    public final Object value;

    public SuccessResult(Object value) {
        this.value = value;
    }
}

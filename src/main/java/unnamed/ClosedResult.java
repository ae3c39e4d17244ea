/*
 * A Result variant that carries an optional failure cause. Two instances are equal when their
 * causes compare equal through areEqual, and the hash is the cause's hash, or 0 for null.
 */
package unnamed;

public final class ClosedResult extends Result {

    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClosedResult) {
            Throwable cause = ((ClosedResult) other).cause;

            return StatementBinder.areEqual(this.cause, cause);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;

        return cause != null ?
                cause.hashCode() :
                0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}

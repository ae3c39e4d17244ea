/*
 * Supplies a value from its source; both mode branches make the same call, so any mode returns
 * FloatMath.valueOf(source).
 */
package unnamed;

public final class ResultSupplier implements TaskCallable {
    public final byte mode;
    public final ValueSource source;

    public ResultSupplier(ValueSource source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return FloatMath.valueOf(this.source);
            default:
                return FloatMath.valueOf(this.source);
        }
    }
}

/*
 * Wraps either a user-supplied function or a disposable behind one cancel callback, and the byte
 * id decides which kind the target holds and how it is printed.
 */
package unnamed;

public final class CancelHandlerWrapper implements CancelCallback {
    public final byte id;
    public final Object target;

    public CancelHandlerWrapper(Object handler, byte id) {
        this.id = id;
        this.target = handler;
    }

    @Override
    public final String toString() {
        // Id 0 expects a UnaryFunction target and any other id expects a Disposable, so a
        // mismatched pair fails with ClassCastException.
        switch (this.id) {
            case 0: {
                String simpleName = ((UnaryFunction) this.target).getClass().getSimpleName();
                return "CancelHandler.UserSupplied[" + simpleName + "@" + ColorAttributes.hexAddress(this) + "]";
            }
            default: {
                Disposable disposable = (Disposable) this.target;
                return "DisposeOnCancel[" + disposable + "]";
            }
        }
    }
}

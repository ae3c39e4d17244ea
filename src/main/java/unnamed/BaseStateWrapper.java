/*
 * Adds no behaviour to InsetsApi29Compat; both constructors only pass through to it.
 */
package unnamed;

/** Insets builder of the newer platform levels; same calls as InsetsApi29Compat. */
public class BaseStateWrapper extends InsetsApi29Compat {
    public BaseStateWrapper() {
    }

    public BaseStateWrapper(StateParcel stateParcel) {
        super(stateParcel);
    }
}

package unnamed;

public class InsetsApi29Compat extends InsetsBuilderCompat {
    public InsetsApi29Compat() {
    }

    @Override
    public void applyInsets(int i, InsetsCompat windowInsets) {
        // The compat type mask and insets are converted to platform values first.
        WindowInsetsBuilderCalls.setInsets(this.platformBuilder, InsetsTypeCompat.toPlatformType(i), windowInsets.toPlatformInsets());
    }

    public InsetsApi29Compat(StateParcel stateParcel) {
        super(stateParcel);
    }
}

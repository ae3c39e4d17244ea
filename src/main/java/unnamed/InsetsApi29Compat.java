/*
 * Writes insets for a type mask into the platform builder, converting both the mask and the insets
 * to their platform forms.
 */
package unnamed;

public class InsetsApi29Compat extends InsetsBuilderCompat {
    public InsetsApi29Compat() {
    }

    @Override
    public void applyInsets(int typeMask, InsetsCompat insets) {
        WindowInsetsBuilderCalls.setInsets(this.platformBuilder, InsetsTypeCompat.toPlatformType(typeMask), insets.toPlatformInsets());
    }

    public InsetsApi29Compat(StateParcel stateParcel) {
        super(stateParcel);
    }
}

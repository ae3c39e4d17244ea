/*
 * Subclasses add insets for each type through applyInsets onto platformBuilder. The StateParcel
 * constructor seeds the builder from that parcel's insets when they are non-null and otherwise
 * starts empty. build wraps the built WindowInsets in a new StateParcel.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds window insets, starting empty or from existing ones. */
public abstract class InsetsBuilderCompat {
    public final WindowInsets.Builder platformBuilder;

    public InsetsBuilderCompat() {
        platformBuilder = new WindowInsets.Builder();
    }

    public InsetsBuilderCompat(StateParcel stateParcel) {
        platformBuilder = stateParcel.insets != null ? new WindowInsets.Builder(stateParcel.insets) : new WindowInsets.Builder();
    }

    public abstract void applyInsets(int typeMask, InsetsCompat insets);

    public StateParcel build() {
        return new StateParcel(platformBuilder.build());
    }
}

package unnamed;

import android.content.res.ColorStateList;

/** Ripple colour helpers. */
public final class RippleColors {
    private RippleColors() {
    }

    public static ColorStateList sanitizeColor(ColorStateList color) {
        // A null colour becomes a state list holding the single colour 0, so the result is never
        // null.
        return color != null ? color : ColorStateList.valueOf(0);
    }
}

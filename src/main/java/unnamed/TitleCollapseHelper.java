/*
 * setExpansionFraction clamps to 0..1 and redraws only when the clamped value changed. For
 * example, 1.4 becomes 1, and a second call with 1 does nothing.
 */
package unnamed;

import android.view.View;

/** A collapsing toolbar's title state: its expansion fraction (0 expanded, 1 collapsed) and fade thresholds. */
public final class TitleCollapseHelper {
    public final View view;
    public float threshold;
    public float fadeStart;
    public int offsetY;
    public float fraction;

    public TitleCollapseHelper(View view) {
        this.view = view;
    }

    public void setExpansionFraction(float fraction) {
        fraction = Math.max(0.0f, Math.min(1.0f, fraction));
        if (fraction != this.fraction) {
            this.fraction = fraction;
            view.invalidate();
        }
    }
}

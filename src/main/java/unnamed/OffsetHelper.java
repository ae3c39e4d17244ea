/*
 * Moves a view by topOffset relative to the top its layout gave it, and reapplies that move after
 * each layout.
 */
package unnamed;

import android.view.View;

/**
 * Keeps a view moved by a vertical offset across layouts: offset holds the top the layout gave
 * the view, topOffset the distance it is moved from there.
 */
public final class OffsetHelper {
    public final View view;
    public int offset;
    public int topOffset;

    public OffsetHelper(View view) {
        this.view = view;
    }

    public void onViewLayout() {
        offset = view.getTop();
        apply();
    }

    public boolean setOffset(int value) {
        if (topOffset == value) {
            return false;
        }
        topOffset = value;
        apply();
        return true;
    }

    private void apply() {
        // Shifts the view by the gap between the wanted offset and the current one. For a layout
        // top of 100 and topOffset -30, the view moves to 70; a later setOffset(-50) moves it a
        // further 20 up, to 50.
        view.offsetTopAndBottom(topOffset - (view.getTop() - offset));
    }
}

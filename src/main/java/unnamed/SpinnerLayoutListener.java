/*
 * On every global layout pass it closes the popup when the spinner is detached or has no visible
 * area. Otherwise it recomputes the dropdown bounds and shows the popup again so it follows the
 * spinner.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** While the dropdown is open: follows the spinner's layout, closing when it is no longer visible. */
public final class SpinnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpinnerPopup popup;
    public final byte kind;

    public SpinnerLayoutListener(SpinnerPopup popup, byte kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        PopupSpinner spinner = popup.spinner;
        // getGlobalVisibleRect returns false when no part of the spinner is on screen.
        if (!spinner.isAttachedToWindow() || !spinner.getGlobalVisibleRect(new Rect())) {
            popup.dismiss();
            return;
        }
        popup.updateDropDownBounds();
        popup.showPopup();
    }
}

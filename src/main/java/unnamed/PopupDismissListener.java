/*
 * Removes the spinner's layout listener from its view tree when the dropdown closes, so later
 * layout passes stop calling it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/** When the dropdown closes, stops following the spinner's layout. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerPopup popup;
    public final SpinnerLayoutListener layoutListener;

    public PopupDismissListener(SpinnerPopup popup, SpinnerLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver observer = popup.spinner.getViewTreeObserver();
        // Removal works only with the same listener instance that was registered, which is why the
        // listener is kept in a field.
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}

/*
 * setTooltip passes the text straight to View.setTooltipText, a call available from API 26.
 */
package unnamed;

import android.view.View;

/** View helpers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}

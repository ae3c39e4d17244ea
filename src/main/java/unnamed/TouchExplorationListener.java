/*
 * Updates the toolbar host view's accessibility importance whenever touch exploration is switched
 * on or off.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ToolbarHost toolbarHost;

    public TouchExplorationListener(ToolbarHost toolbarHost) {
        this.toolbarHost = toolbarHost;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        TextView textView;
        ToolbarHost toolbarHost = this.toolbarHost;
        textView = toolbarHost.titleView;
        // Acts only if a title view exists with input type 0 (TYPE_NULL). Enabled sets importance
        // 2 (NO) and disabled sets 1 (YES).
        if (textView != null && textView.getInputType() == 0) {
            toolbarHost.view.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}

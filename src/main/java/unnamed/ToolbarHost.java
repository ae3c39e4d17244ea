/*
 * attach registers a TouchExplorationListener with the system accessibility service. It then feeds
 * the listener the current state at once, so the icon is set up immediately instead of on the next
 * toggle. Nothing here removes the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * A dropdown field and its end icon: while touch exploration is on, a field that cannot be typed
 * in leaves the icon out of accessibility.
 */
public final class ToolbarHost {
    public final TextView titleView;
    public final View view;

    public ToolbarHost(TextView titleView, View view) {
        this.titleView = titleView;
        this.view = view;
    }

    public void attach() {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        TouchExplorationListener listener = new TouchExplorationListener(this);
        manager.addTouchExplorationStateChangeListener(listener);
        listener.onTouchExplorationStateChanged(manager.isTouchExplorationEnabled());
    }
}

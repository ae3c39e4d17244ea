/*
 * Wraps nullable WindowInsets. The shared instance holds none, so getTop returns 0 for it and
 * initialize returns it unchanged; otherwise initialize returns a copy with the system window
 * insets consumed.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets as a value: the platform insets, or none. */
public final class StateParcel {
    public static final StateParcel instance = new StateParcel(null);

    public final WindowInsets insets;

    public StateParcel(WindowInsets insets) {
        this.insets = insets;
    }

    public int getTop() {
        return insets != null ? insets.getSystemWindowInsetTop() : 0;
    }

    public StateParcel initialize() {
        return insets == null ? this : new StateParcel(insets.consumeSystemWindowInsets());
    }

    public static void requestApplyInsetsWhenAttached(View view) {
        // An attached view can request insets at once; a detached one registers an
        // InsetsAttachListener for when it attaches.
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new InsetsAttachListener());
        }
    }
}

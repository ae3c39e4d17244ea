/*
 * One-shot listener: on attach it unregisters itself and asks the view to apply window insets
 * again. Detaching does nothing.
 */
package unnamed;

import android.view.View;

public final class InsetsAttachListener
implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {}
}

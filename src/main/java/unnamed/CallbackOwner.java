/*
 * Keeps the one view that a screen's pending tasks are posted on; set once.
 */
package unnamed;

import android.view.View;

/** The view pending tasks of a screen are posted on. */
public final class CallbackOwner {
    public final View handlerView;

    public CallbackOwner(View handlerView) {
        this.handlerView = handlerView;
    }
}

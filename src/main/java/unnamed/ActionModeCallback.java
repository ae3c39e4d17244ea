/*
 * Forwards prepare and destroy to the handler and adds the toolbar-side steps: after a prepare the
 * context view's menu presenter refreshes, and after destroy the context view closes.
 */
package unnamed;

/** Wraps an ActionModeHandler for a ToolbarActionMode; on destroy the context view closes. */
public final class ActionModeCallback {
    public final Object delegate;

    public ActionModeCallback(ActionModeHandler delegate) {
        this.delegate = delegate;
    }

    public boolean onPrepare(ToolbarActionMode mode, MenuModel menu) {
        boolean changed = ((ActionModeHandler) delegate).onPrepare(mode, menu);
        if (mode.contextView.actionMenuPresenter != null) {
            // Refreshes whether or not the handler reported a change.
            mode.contextView.actionMenuPresenter.refresh();
        }
        return changed;
    }

    public void onDestroy(ToolbarActionMode mode) {
        ((ActionModeHandler) delegate).onDestroy(mode);
        mode.contextView.closeMode();
    }
}

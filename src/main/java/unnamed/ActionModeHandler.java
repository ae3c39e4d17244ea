/*
 * ActionModeCallback calls onPrepare and onDestroy on an implementation and passes onPrepare's
 * result back as its own.
 */
package unnamed;

import android.view.MenuItem;

/** The app's side of an action mode: fills and updates its menu, handles clicks, cleans up. */
public interface ActionModeHandler {
    boolean onCreate(ToolbarActionMode mode, MenuModel menu);

    boolean onPrepare(ToolbarActionMode mode, MenuModel menu);

    boolean onItemClicked(ToolbarActionMode mode, MenuItem item);

    void onDestroy(ToolbarActionMode mode);
}

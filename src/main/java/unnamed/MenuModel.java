/*
 * Keeps menu items in a platform Menu and forwards item actions and mode changes to callback,
 * which must be set before either call is made.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A menu whose items (kept in a platform menu) report selections and mode changes to a callback;
 * its presenter shows the items.
 */
public final class MenuModel {
    public final Menu items;
    public MenuCallback callback;
    public OverflowPresenter presenter;

    public MenuModel(Context context) {
        // The PopupMenu is anchored to a fresh, unattached View and serves only as a source of an
        // empty Menu.
        items = new PopupMenu(context, new View(context)).getMenu();
    }

    public boolean performItemAction(MenuItem item) {
        // A disabled item returns false without reaching the callback.
        return item.isEnabled() && callback.onMenuItemSelected(this, item);
    }

    public void setQwertyMode(boolean isQwerty) {
        items.setQwertyMode(isQwerty);
        callback.onMenuChanged(this);
    }
}

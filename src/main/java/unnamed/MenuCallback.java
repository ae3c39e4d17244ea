/*
 * Declares the callbacks a MenuModel reports through. Every method has a do-nothing default, and
 * the boolean ones return false, meaning not handled.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Hears of a MenuModel: item selections and mode changes (the menu's owner), and the menu
 * closing or a submenu opening (its presenter's owner). Each side overrides its own pair.
 */
public interface MenuCallback {
    default boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    default void onMenuChanged(MenuModel menu) {
    }

    default void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
    }

    default boolean onSubMenuOpened(MenuModel subMenu) {
        return false;
    }
}

/*
 * Keeps the ActionMenuView that shows a MenuModel's items; refresh makes it rebuild its item views
 * from the menu.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

/** Shows a menu's items in an ActionMenuView; refresh redraws them. */
public final class OverflowPresenter {
    public final ActionMenuView menuView;

    public OverflowPresenter(ActionMenuView menuView) {
        this.menuView = menuView;
    }

    public void refresh() {
        menuView.updateMenuView();
    }
}

/*
 * Joins the toolbar and menu-item click interfaces so that one lambda can serve both.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toolbar;

/** A menu item click listener usable on a toolbar and on a single menu item. */
public interface MenuClickListener extends Toolbar.OnMenuItemClickListener, MenuItem.OnMenuItemClickListener {
    @Override
    boolean onMenuItemClick(MenuItem item);
}

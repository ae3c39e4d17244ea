// Stand-in for AppCompat's ActionMenuView: a row of buttons for a menu's items; a click selects the item.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MenuModel;
import unnamed.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    private MenuModel menu;

    public ActionMenuView(Context context) {
        this(context, null);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every item becomes a plain text button here, with no icons and no overflow menu, unlike
     * AppCompat's ActionMenuView.
     */
    public void setMenu(MenuModel model) {
        menu = model;
        model.presenter = new OverflowPresenter(this);
        updateMenuView();
    }

    public void updateMenuView() {
        removeAllViews();
        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem item = menu.items.getItem(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setId(item.getItemId());
            button.setPadding(24, 24, 24, 24);
            button.setVisibility(item.isVisible() ? VISIBLE : GONE);
            button.setOnClickListener(v -> menu.performItemAction(item));
            addView(button);
        }
    }
}

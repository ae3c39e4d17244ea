// Stand-in for AppCompat's ActionBarContextView: the bar an action mode shows: title, subtitle, custom view and the mode's menu.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionModeCallback;
import unnamed.ActionModeHandler;
import unnamed.MenuModel;
import unnamed.OverflowPresenter;
import unnamed.ToolbarActionMode;

public class ActionBarContextView extends LinearLayout {
    /** The title may be left out when space is short. */
    public boolean titleOptional;
    /** Presenter of the shown mode's menu. */
    public OverflowPresenter actionMenuPresenter;
    private final TextView title;
    private final TextView subtitle;
    private final ActionMenuView menuView;
    private View customView;

    public ActionBarContextView(Context context) {
        this(context, null);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        subtitle = new TextView(context);
        menuView = new ActionMenuView(context);
        addView(title);
        addView(subtitle);
        addView(menuView);
    }

    public ToolbarActionMode startActionMode(ActionModeHandler handler) {
        ToolbarActionMode mode = new ToolbarActionMode();
        mode.context = getContext();
        mode.contextView = this;
        mode.menu = new MenuModel(getContext());
        mode.menu.callback = mode;
        mode.callback = new ActionModeCallback(handler);
        if (!handler.onCreate(mode, mode.menu)) {
            return null;
        }
        menuView.setMenu(mode.menu);
        actionMenuPresenter = mode.menu.presenter;
        mode.invalidate();
        setVisibility(VISIBLE);
        return mode;
    }

    public void closeMode() {
        setVisibility(GONE);
        setCustomView(null);
        actionMenuPresenter = null;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    /**
     * In this stub the title and subtitle stay beside a custom view, which goes in ahead of the
     * menu row. AppCompat's bar removes its title layout when a custom view is set.
     */
    public void setCustomView(View view) {
        removeView(customView);
        customView = view;
        if (view != null) {
            addView(view, 2);
        }
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }
}

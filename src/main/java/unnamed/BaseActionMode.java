/*
 * An abstract contract for an action mode. Subclasses supply the bar's text, view, menu and
 * finishing. Only the title-optional flag is stored here, and it defaults to false. Each text
 * setter comes in a CharSequence form and a resource-id form, and both must be implemented.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

/** An action mode: a temporary bar with a title, subtitle, custom view and menu. */
public abstract class BaseActionMode {
    public boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract MenuModel getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}

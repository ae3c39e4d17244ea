/*
 * Provides an action mode backed by an ActionBarContextView. Title, subtitle, custom view and the
 * title-optional flag go to that view, while menu preparation, item clicks and teardown go to an
 * ActionModeCallback. Its fields are assigned from outside, so context, contextView, callback and
 * menu must be set before use. Finishing is one-shot, and a menu change re-runs preparation and
 * then refreshes the overflow presenter.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends BaseActionMode implements MenuCallback {
    public Context context;
    public ActionBarContextView contextView;
    public ActionModeCallback callback;
    /**
     * Held weakly, so the mode does not keep the custom view alive; getCustomView returns null if
     * the view was never set or has been collected.
     */
    public WeakReference customViewRef;
    public boolean finished;
    public MenuModel menu;

    @Override
    public final void finish() {
        // The finished flag makes any later call a no-op, so onDestroy runs at most once.
        if (finished) return;

        finished = true;
        callback.onDestroy(this);
    }

    @Override
    public final View getCustomView() {
        Reference customViewRef = this.customViewRef;

        if (customViewRef != null) {
            return (View) customViewRef.get();
        }

        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Creates a new inflater on every call, bound to the context view's context rather than to
        // the context field.
        return new CompatMenuInflater(contextView.getContext());
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Item clicks go to callback.delegate, which must be an ActionModeHandler.
        return ((ActionModeHandler) callback.delegate).onItemClicked(this, item);
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        callback.onPrepare(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.titleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);

        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void onMenuChanged(MenuModel menu) {
        // The callback prepares the menu first, so the overflow presenter refreshes with the
        // updated items.
        invalidate();

        OverflowPresenter presenter = contextView.actionMenuPresenter;
        if (presenter != null) presenter.refresh();
    }

    @Override
    public final void setSubtitle(int resId) {
        // String resources are resolved through the context field, then passed to the CharSequence
        // overload.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Keeps the inherited flag in step with the view, although isTitleOptional reads the
        // view's own value.
        this.titleOptional = titleOptional;

        contextView.setTitleOptional(titleOptional);
    }
}

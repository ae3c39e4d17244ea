/*
 * Wraps a platform drawable constant state so that each drawable it creates is a compat vector
 * drawable that delegates to a new platform vector drawable. Theme and configuration queries go
 * straight to the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState wrappedState;

    public VectorDrawableStateWrapper(Drawable.ConstantState constantState) {
        this.wrappedState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.wrappedState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrappedState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        VectorDrawableBase drawable = new CompatVectorDrawable();
        Drawable platformDrawable = this.wrappedState.newDrawable();
        // The cast assumes that the wrapped state yields a VectorDrawable, and any other drawable
        // type throws ClassCastException.
        drawable.delegate = (VectorDrawable) platformDrawable;
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        VectorDrawableBase drawable = new CompatVectorDrawable();
        // The same as the no-argument form, except that the resources, and in the next overload
        // the theme, are passed on to the wrapped state.
        Drawable platformDrawable = this.wrappedState.newDrawable(res);
        drawable.delegate = (VectorDrawable) platformDrawable;
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        VectorDrawableBase drawable = new CompatVectorDrawable();
        Drawable platformDrawable = this.wrappedState.newDrawable(res, theme);
        drawable.delegate = (VectorDrawable) platformDrawable;
        return drawable;
    }
}

package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * Theming and configuration flags come from the wrapped state; each new drawable wraps a fresh
 * platform copy.
 */
public final class VectorDrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState a;

    public VectorDrawableStateWrapper(Drawable.ConstantState constantState) {
        this.a = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.a.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.a.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        VectorDrawableBase drawable = new CompatVectorDrawable();
        Drawable obj = this.a.newDrawable();
        // Throws ClassCastException unless the wrapped state produces a VectorDrawable.
        drawable.delegate = (VectorDrawable) obj;
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        VectorDrawableBase drawable = new CompatVectorDrawable();
        Drawable obj = this.a.newDrawable(res);
        drawable.delegate = (VectorDrawable) obj;
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        // Same as the other overloads, with resources and theme passed through.
        VectorDrawableBase drawable = new CompatVectorDrawable();
        Drawable obj = this.a.newDrawable(res, theme);
        drawable.delegate = (VectorDrawable) obj;
        return drawable;
    }
}

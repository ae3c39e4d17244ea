/*
 * Forwards drawing, sizing, alpha, colour filter and opacity to its platform delegate, so it looks
 * and measures the same as the delegate.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

/** A vector drawable that draws and sizes through its platform delegate. */
public final class CompatVectorDrawable extends VectorDrawableBase {
    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Bounds are copied to the delegate on every change; otherwise it would keep drawing in
        // its old rectangle.
        delegate.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return delegate.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        // Wraps the delegate's constant state rather than returning it as it is.
        return new VectorDrawableStateWrapper(delegate.getConstantState());
    }
}

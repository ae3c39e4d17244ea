/*
 * Draws a shape outline that is filled with a state-dependent color and optionally stroked,
 * rebuilding the outline from the current ShapeModel and bounds on every draw. Setters that change
 * the look store the value and invalidate, so the next draw picks it up. Fill and stroke share one
 * Paint and one Path, and each pass reconfigures them. Without a tint list the fill falls back to
 * surfaceColor, which only initializeElevationOverlay resolves from the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import org.btcmap.beta.R;

/**
 * A drawable filled and stroked along a ShapeModel's outline (built by ShapeAppearancePath); the
 * fill follows the tint list and the drawable state.
 */
public final class MaterialShapeLayer extends ShadowShapeDrawable implements ShapeAppearanceAware {
    public ShapeModel model;
    public MenuClickHandler drawableFactory;
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public float strokeWidth;
    public int rippleAlpha;
    public int surfaceColor;
    /**
     * Reused by both passes, so each pass sets style, width and color before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialShapeLayer(ShapeAppearanceManager manager) {
        model = manager.getShapeAppearanceModel();
    }

    public void applyShapeAppearance(ShapeAppearanceSpec spec) {
        setShapeAppearanceModel(spec.model);
    }

    public void setShapeAppearanceManager(ShapeAppearanceManager manager) {
        setShapeAppearanceModel(manager.getShapeAppearanceModel());
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel model) {
        this.model = model;
        invalidateSelf();
    }

    public void initializeElevationOverlay(Context context) {
        surfaceColor = ColorAttributes.resolveColor(context, R.attr.colorSurface);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidateSelf();
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        invalidateSelf();
    }

    public void setRippleAlpha(int alpha) {
        rippleAlpha = alpha;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        fillColor = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Returning true makes setState report every state change, so the owning view redraws and draw
     * reads the new state's colors through getState.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // Builds the outline over the full bounds for the fill pass.
        ShapeAppearancePath.getInstance().createPath(model, null, 1.0f, bounds, null, path);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor != null ? fillColor.getColorForState(getState(), fillColor.getDefaultColor()) : surfaceColor);
        canvas.drawPath(path, paint);
        if (strokeWidth > 0 && strokeColor != null) {
            // A stroke is centered on its path, so the outline is rebuilt half a width inside: for
            // width 4 on bounds 0..100 the path runs at 2..98 and the stroke covers exactly
            // 0..100.
            bounds.inset(strokeWidth / 2, strokeWidth / 2);
            ShapeAppearancePath.getInstance().createPath(model, null, 1.0f, bounds, null, path);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor.getColorForState(getState(), strokeColor.getDefaultColor()));
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shape need not cover every pixel of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}

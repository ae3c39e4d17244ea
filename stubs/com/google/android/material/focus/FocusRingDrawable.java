// Stand-in for Material's FocusRingDrawable: a ring drawn around a button's shape layer while the button has focus.
package com.google.android.material.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import java.lang.ref.WeakReference;

public class FocusRingDrawable extends Drawable {
    /** The shape layer the ring surrounds. */
    public WeakReference<Drawable> shapeLayer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Adds a focus ring layer to a ripple background. */
    public static void addFocusRing(Context context, RippleDrawable ripple, Object shape) {
        FocusRingDrawable ring = new FocusRingDrawable();
        ring.paint.setStyle(Paint.Style.STROKE);
        ring.paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ripple.addLayer(ring);
    }

    /** The focus ring layer of a background, or null. */
    public static FocusRingDrawable findFocusRing(Drawable background) {
        LayerDrawable layers = (LayerDrawable) background;
        for (int i = 0; i < layers.getNumberOfLayers(); i++) {
            if (layers.getDrawable(i) instanceof FocusRingDrawable) {
                return (FocusRingDrawable) layers.getDrawable(i);
            }
        }
        return null;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable shape = shapeLayer != null ? shapeLayer.get() : null;
        boolean focused = false;
        for (int s : getState()) {
            focused |= s == android.R.attr.state_focused;
        }
        if (focused && shape != null) {
            RectF ring = new RectF(shape.getBounds());
            float radius = ring.height() / 2;
            canvas.drawRoundRect(ring, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

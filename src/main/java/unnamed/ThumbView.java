/*
 * Draws a single circle whose center slides along the view by thumbPosition, redrawing on every
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A switch thumb on a track; thumbPosition 0 is the start, 1 the end. */
public class ThumbView extends View {
    public float thumbPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThumbView(Context context) {
        super(context);
    }

    public void setThumbPosition(Float position) {
        thumbPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2.0f;
        // The circle is as tall as the view, and its center runs from radius to width minus
        // radius. For example, width 100, height 40 and position 0.5 give 20 + 60 * 0.5 = 50.
        canvas.drawCircle(radius + (getWidth() - 2 * radius) * thumbPosition, radius, radius, paint);
    }
}

/*
 * Draws a 72 px square back arrow with a fixed 4 px black anti-aliased stroke. Only progress,
 * alpha and the colour filter change it. progress is read on each draw, so changing the field
 * alone does not redraw the icon.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Back-arrow icon whose head grows with progress (0 a plain bar, 1 the full arrow). */
public class ArrowDrawable extends Drawable {
    public float progress = 1.0F;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0F);
        paint.setColor(0xFF000000);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float y = bounds.exactCenterY();
        float left = bounds.left + bounds.width() / 4.0F;
        // The arms run at 45 degrees, each a quarter of the width times progress. At width 72 and
        // progress 1, the bar spans x 18 to 54 from the left edge, and each arm reaches 18 px
        // right and 18 px up or down.
        float head = bounds.width() / 4.0F * progress;
        canvas.drawLine(left, y, bounds.right - bounds.width() / 4.0F, y, paint);
        canvas.drawLine(left, y, left + head, y - head, paint);
        canvas.drawLine(left, y, left + head, y + head, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 72;
    }

    @Override
    public int getIntrinsicHeight() {
        return 72;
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
        // Reported as translucent because only the strokes are painted and the rest of the bounds
        // stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}

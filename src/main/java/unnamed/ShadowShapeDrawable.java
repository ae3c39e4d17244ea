package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.BitSet;

/**
 * Keeps the shadow operations ShapeAppearancePath records for each corner and edge, and draws them
 * as a soft outline below the shape while it has elevation.
 */
public abstract class ShadowShapeDrawable extends Drawable {
    public final BitSet shadowFlags = new BitSet(8);
    public final ShadowOperation[] cornerShadowOperations = new ShadowOperation[4];
    public final ShadowOperation[] edgeShadowOperations = new ShadowOperation[4];
    public float elevation;

    protected final void drawShadow(Canvas canvas) {
        Path shadow = new Path();
        for (int i = 0; i < 4; i++) {
            cornerShadowOperations[i].addTo(new Matrix(), shadow);
            edgeShadowOperations[i].addTo(new Matrix(), shadow);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(elevation);
        paint.setColor(0x30000000);
        canvas.save();
        canvas.translate(0, elevation / 2);
        canvas.drawPath(shadow, paint);
        canvas.restore();
    }
}

/*
 * Draws successive strings on a canvas from a running pen position. The canvas and paint settings
 * come from a shared CanvasState.
 */
package unnamed;

import android.graphics.Canvas;

public class CanvasTextDrawer extends FloatMath {
    public final CanvasState canvasHolder;
    // advanced by the measured width of each drawn string
    public float penX;
    public float penY;

    public CanvasTextDrawer(CanvasState canvasHolder, float penX, float penY) {
        this.canvasHolder = canvasHolder;
        this.penX = penX;
        this.penY = penY;
    }

    @Override
    public void drawText(String text) {
        CanvasState canvasHolder = this.canvasHolder;
        Canvas canvas = (Canvas) canvasHolder.canvas;
        // When drawing is suppressed, the pen still advances below, so later text lands where it
        // would have if this text had been drawn.
        if (canvasHolder.shouldDraw()) {
            TextPaintConfig textConfig = (TextPaintConfig) canvasHolder.paintState;
            if (textConfig.fillEnabled) {
                canvas.drawText(text, penX, penY, textConfig.fillPaint);
            }
            // paintState is read again before the stroke pass instead of reusing the earlier
            // reference.
            textConfig = (TextPaintConfig) canvasHolder.paintState;
            if (textConfig.strokeEnabled) {
                canvas.drawText(text, penX, penY, textConfig.strokePaint);
            }
        }
        // The advance uses the fill paint's width even when only the stroke is enabled.
        penX += ((TextPaintConfig) canvasHolder.paintState).fillPaint.measureText(text);
    }
}

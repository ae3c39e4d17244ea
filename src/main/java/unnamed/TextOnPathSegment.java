/*
 * Draws a string along a Path at the current pen offsets while the canvas state is active. It
 * draws with the fill paint and then with the stroke paint, each only when enabled. The pen then
 * moves forward by the measured width of the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public final class TextOnPathSegment extends TextSegmentBase {
    public final Path path;
    public final CanvasState state;

    public TextOnPathSegment(CanvasState state, Path path, float startPercent) {
        super(state, startPercent, 0.0f);
        this.state = state;
        this.path = path;
    }

    @Override
    public final void drawText(String text) {
        CanvasState state = this.state;

        if (state.isActive()) {
            TextPaintConfig paintConfig = (TextPaintConfig) state.paintConfig;
            if (paintConfig.fillEnabled) {
                Canvas canvas = (Canvas) state.canvas;
                // penX is the distance along the path and penY the offset away from it, as
                // drawTextOnPath takes them.
                canvas.drawTextOnPath(text, path, this.penX, this.penY, paintConfig.fillPaint);
            }

            if (paintConfig.strokeEnabled) {
                Canvas canvas = (Canvas) state.canvas;
                canvas.drawTextOnPath(text, path, this.penX, this.penY, paintConfig.strokePaint);
            }
        }
        // The pen moves even when the state is inactive or nothing was drawn, and the width always
        // comes from the fill paint. Example: penX 10 and a measured width of 25 give 35.
        penX += ((TextPaintConfig) state.paintConfig).fillPaint.measureText(text);
    }
}

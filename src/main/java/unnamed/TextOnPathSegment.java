package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class TextOnPathSegment extends TextSegmentBase {
    public final Path path;
    public final CanvasState state;

    public TextOnPathSegment(CanvasState state, Path path, float startPercent) {
        super(state, startPercent, 0.0f);
        this.state = state;
        // The path is fixed per segment, and text is laid along it from the current pen offset.
        this.path = path;
    }

    @Override
    public final void drawText(String text) {
        CanvasState state = this.state;

        if (state.isActive()) {
            TextPaintConfig paintConfig = (TextPaintConfig) state.paintConfig;
            if (paintConfig.fillEnabled) {
                Canvas canvas = (Canvas) state.canvas;
                Path kSegment = path;
                float current = this.penX;
                float dy = this.penY;
                Paint paint = paintConfig.fillPaint;
                // Fill is drawn before stroke, so the outline paints over the filled glyphs.
                canvas.drawTextOnPath(text, kSegment, current, dy, paint);
            }

            TextPaintConfig paintConfig2 = (TextPaintConfig) state.paintConfig;
            if (paintConfig2.strokeEnabled) {
                Canvas canvas2 = (Canvas) state.canvas;
                Path kSegment2 = path;
                float current2 = this.penX;
                float dy2 = this.penY;
                Paint paint2 = paintConfig2.strokePaint;
                canvas2.drawTextOnPath(text, kSegment2, current2, dy2, paint2);
            }
        }
        // The pen advances by the fill paint's width even when inactive or neither paint draws, so
        // later text keeps its offset along the path.
        penX += ((TextPaintConfig) state.paintConfig).fillPaint.measureText(text);
    }
}

/*
 * Both flags start false. The paint objects are kept by reference, so later changes to them show
 * here.
 */
package unnamed;

import android.graphics.Paint;

/** The paints text is drawn with and which of them are on. */
public final class TextPaintConfig {
    public boolean fillEnabled;
    public boolean strokeEnabled;
    public final Paint fillPaint;
    public final Paint strokePaint;

    public TextPaintConfig(Paint fillPaint, Paint strokePaint) {
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }
}

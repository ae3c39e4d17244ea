package unnamed;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.View;

/**
 * Draws a collapsing toolbar's title: large at the bottom while expanded, shrinking and rising
 * into the collapsed bar as the expansion fraction goes from 0 to 1.
 */
public final class TitleCollapseHelper {
    public final View view;
    public float threshold;
    public float fadeStart;
    public int offsetY;
    public float fraction;
    public CharSequence text;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float expandedSize;
    private final float collapsedSize;

    public TitleCollapseHelper(View view, float expandedSp, float collapsedSp) {
        this.view = view;
        float scale = view.getResources().getDisplayMetrics().scaledDensity;
        expandedSize = expandedSp * scale;
        collapsedSize = collapsedSp * scale;
        paint.setColor(0xFF1C1B1F);
    }

    public void setText(CharSequence text) {
        this.text = text;
        view.invalidate();
    }

    public void setExpansionFraction(float fraction) {
        fraction = Math.max(0.0f, Math.min(1.0f, fraction));
        if (fraction != this.fraction) {
            this.fraction = fraction;
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (text == null) {
            return;
        }
        float size = AnimationMath.lerp(expandedSize, collapsedSize, fraction);
        paint.setTextSize(size);
        float margin = 16 * view.getResources().getDisplayMetrics().density;
        float expandedBaseline = view.getHeight() - margin;
        float collapsedBaseline = view.getHeight() - (view.getMinimumHeight() - size) / 2.0f;
        float baseline = AnimationMath.lerp(expandedBaseline, collapsedBaseline, fraction);
        canvas.drawText(text, 0, text.length(), margin, baseline, paint);
    }
}

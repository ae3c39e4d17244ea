/*
 * Draws a stroked circular ring inside the bounds. While not indeterminate it is a sweep from the
 * top in proportion to progress. After startIndeterminate it draws the first arc of the spinner
 * state chosen by style (0 uses spinner, any other value uses arcSpinner), with an endless linear
 * animator driving that state's fraction. Both spinner states are built from the same colour
 * array, and the paint is stroke-only throughout.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A circular progress indicator: an arc for progress, or while indeterminate a spinning arc
 * driven by SpinnerState (style 0) or ArcSpinnerState (style 1); the spin does not run while
 * system animations are off.
 */
public final class ProgressDrawable extends Drawable implements DrawableCallbackHost {
    public float progress;
    public final SpinnerState spinner;
    public final ArcSpinnerState arcSpinner;
    public final int style;
    public boolean indeterminate;
    public final AnimatorOwner animatorOwner = new AnimatorOwner();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable(int[] colors, float strokeWidth, int style) {
        spinner = new SpinnerState(this, colors);
        arcSpinner = new ArcSpinnerState(this, colors);
        this.style = style;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The paint starts in the first colour, so colors needs at least one entry; it keeps
        // whatever colour was last set, including an arc's colour after indeterminate drawing.
        paint.setColor(colors[0]);
    }

    public float getProgressValue() {
        return progress;
    }

    public void setProgressAnimated(float value) {
        // Animates from the current progress to the new value and starts at once, whether or not
        // an indeterminate spin is running.
        ObjectAnimator.ofFloat(this, new PropertyAccessor(Float.class, "level", (byte) 9), progress, value).start();
    }

    public void startIndeterminate() {
        indeterminate = true;
        animatorOwner.register();
        // The spin animator starts only when the duration scale is above zero; at zero the
        // drawable is still marked indeterminate and draws the arc as its state last left it.
        if (animatorOwner.state.durationScale > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(style == 0 ? spinner : arcSpinner,
                    new PropertyAccessor(Float.class, "fraction", (byte) (style == 0 ? 5 : 7)), 0.0f, 1.0f);
            // One spin cycle lasts 5.4 seconds for style 0 and 6 seconds otherwise; with linear
            // interpolation and infinite repeats the fraction moves at a constant rate.
            animator.setDuration(style == 0 ? 5400 : 6000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF oval = new RectF(getBounds());
        // A stroke is centred on the path, so insetting by half its width keeps the whole ring
        // inside the bounds: 100-pixel bounds with an 8-pixel stroke give an oval from 4 to 96.
        oval.inset(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2);
        ArcState arc = (style == 0 ? spinner.arcs : arcSpinner.arcs).get(0);
        if (indeterminate) {
            paint.setColor(arc.color);
            // Angles are fractions of a turn, and subtracting 90 puts zero at 12 o'clock: rotation
            // 0, startAngle 0.25 and endAngle 0.5 start at 0 degrees with a 90-degree sweep.
            canvas.drawArc(oval, arc.rotation + arc.startAngle * 360 - 90, (arc.endAngle - arc.startAngle) * 360, false, paint);
        } else {
            // Progress is a fraction of a full turn clockwise from the top: 0.5 draws the right
            // half of the ring.
            canvas.drawArc(oval, -90, progress * 360, false, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

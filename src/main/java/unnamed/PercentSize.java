/*
 * Resolves a size as a fraction of the smaller side of a bounding box, and gives value equality
 * and hashing on that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentSize implements SizeSpec {
    public final float fraction;

    public PercentSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float resolve(RectF bbox) {
        float canvasWidth = bbox.width();
        float canvasHeight = bbox.height();
        float min = Math.min(canvasWidth, canvasHeight);
        // Example: a fraction of 0.5 in a 200 by 100 box resolves to 0.5 * 100 = 50.
        return fraction * min;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PercentSize)) {
            return false;
        }
        PercentSize that = (PercentSize) o;
        // Because float == is used, a NaN fraction is unequal to any other instance that holds
        // NaN.
        return this.fraction == that.fraction;
    }

    @Override
    public int hashCode() {
        Object[] values = new Object[1];
        values[0] = Float.valueOf(fraction);
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        // The cast truncates toward zero, so a fraction of 0.257 prints as 25%.
        int fractionInPercent = (int) (fraction * 100.0f);
        return fractionInPercent+"%";
    }
}

/*
 * A corner size interface whose resolve always calls getCornerSize.
 */
package unnamed;

import android.graphics.RectF;

/** A corner size computed from the bounds; it resolves to the same value. */
public interface CornerSize extends CornerDimension {
    float getCornerSize(RectF bounds);

    @Override
    default float resolve(RectF bounds) {
        return getCornerSize(bounds);
    }
}

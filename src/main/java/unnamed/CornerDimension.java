/*
 * Resolves a corner size against a bounds rectangle.
 */
package unnamed;

import android.graphics.RectF;

/** A corner size that resolves to pixels against the shape's bounds. */
public interface CornerDimension {
    float resolve(RectF bounds);
}

/*
 * Both are single shared instances. EMPHASIZE is a cubic Bézier with control points (0.2, 0) and
 * (0, 1), so it starts gently and settles slowly into 1.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/** Shared motion curves of the search transitions. */
public final class Interpolators {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator EMPHASIZE = new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F);
}

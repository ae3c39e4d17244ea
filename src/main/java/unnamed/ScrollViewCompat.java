/*
 * Sets the scroll view's frame content velocity and ignores a LinkageError, which is thrown when
 * that method cannot be linked at runtime.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewCompat {
    public static void setVelocitySafely(NestedScrollView nestedScrollView, float velocity) {
        try {
            nestedScrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError unused) {
        }
    }
}

package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewCompat {
    public static void setVelocitySafely(NestedScrollView nestedScrollView, float f) {
        try {
            // LinkageError means this method is missing at runtime; the velocity is then not set.
            nestedScrollView.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}

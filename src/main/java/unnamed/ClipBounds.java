/*
 * Animates a view's clip rectangle from a start rectangle out to the whole view as fraction goes
 * from 0 to 1, then removes the clip.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Clips a view to a rectangle that grows from a start rectangle to the whole view. */
public final class ClipBounds {
    public final View view;

    public ClipBounds(View view) {
        this.view = view;
    }

    public void apply(Rect start, float fraction) {
        if (fraction >= 1.0F) {
            view.setClipBounds(null);
            return;
        }
        // Left and top scale toward 0, and right and bottom move toward the view's size. For
        // example, start (100, 200, 300, 400) in a 1000×2000 view at 0.5 gives (50, 100, 650,
        // 1200), with the int casts truncating.
        view.setClipBounds(new Rect(
                (int) (start.left * (1.0F - fraction)),
                (int) (start.top * (1.0F - fraction)),
                (int) (start.right + (view.getWidth() - start.right) * fraction),
                (int) (start.bottom + (view.getHeight() - start.bottom) * fraction)));
    }
}

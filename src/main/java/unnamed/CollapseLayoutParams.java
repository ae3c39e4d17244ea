/*
 * Per-child layout params that a collapsing toolbar reads to choose how each child moves.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Layout params of a collapsing toolbar's child: collapse mode 0 none, 1 pin, 2 parallax. */
public class CollapseLayoutParams extends FrameLayout.LayoutParams {
    public int collapseMode;
    /**
     * Starts at 0.5; collapseMode starts at 0.
     */
    public float parallaxMultiplier = 0.5f;

    public CollapseLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

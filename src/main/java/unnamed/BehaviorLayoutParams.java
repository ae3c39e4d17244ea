/*
 * Margin layout parameters that also carry a view holder, a reusable insets rectangle and two
 * flags; each constructor forwards to the matching MarginLayoutParams constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Starts null; none of the constructors set it, including the copy constructor.
     */
    public androidx.recyclerview.widget.RecyclerView.ViewHolder behavior;
    /**
     * Final and allocated once per instance, so callers update its bounds in place instead of
     * replacing it.
     */
    public final Rect insetsRect = new Rect();
    public boolean trackingEnabled = true;
    public boolean anchored = false;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }

    public BehaviorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public BehaviorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * The cast selects the margin-copying super constructor. Behavior and the flags keep their
     * defaults rather than being copied.
     */
    public BehaviorLayoutParams(BehaviorLayoutParams behaviorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) behaviorLayoutParams);
    }
}

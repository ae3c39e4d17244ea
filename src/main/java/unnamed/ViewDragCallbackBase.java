/*
 * start finds the target row's holder and scrolls by the negated clamp results. The horizontal
 * result is always 0; the vertical one is how far the row sticks out of view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Smooth scroller of a list: scrolls a target row just far enough to be fully in view. */
public class ViewDragCallbackBase {
    public final Context context;
    public RecyclerView recyclerView;

    public ViewDragCallbackBase(Context context) {
        this.context = context;
    }

    public int clampViewPositionHorizontal(View child, int snapPreference) {
        return 0;
    }

    public int clampViewPositionVertical(View child, int snapPreference) {
        int top = child.getTop() - recyclerView.getScrollY();
        int bottom = child.getBottom() - recyclerView.getScrollY();
        // With height 500, top -30 returns 30 and bottom 560 returns -60. A row fully inside
        // returns 0, and the top is checked before the bottom.
        return top < 0 ? -top : bottom > recyclerView.getHeight() ? recyclerView.getHeight() - bottom : 0;
    }

    public PointF edgeOrigin(int targetPosition) {
        return new PointF(0.0f, 1.0f);
    }

    public void start(RecyclerView recyclerView, int targetPosition) {
        this.recyclerView = recyclerView;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
        // A row without a laid-out view has no holder, so nothing scrolls.
        if (holder != null && edgeOrigin(targetPosition) != null) {
            // The clamps are negated because scrollBy moves content the other way: a clamp of 30
            // gives scrollBy(0, -30), which brings the row down to top 0.
            recyclerView.scrollBy(-clampViewPositionHorizontal(holder.itemView, 0), -clampViewPositionVertical(holder.itemView, 0));
        }
    }
}

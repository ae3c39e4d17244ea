/*
 * Keeps a header's vertical offset between minus its height and zero. onLayoutChild creates the
 * OffsetHelper on first layout and reapplies it on every layout. setHeaderOffset clamps and
 * applies a new offset and reports how far the header moved. fling starts an OverScroller from the
 * current offset and posts FlingRunnable to advance it on animation frames.
 */
package unnamed;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior of a header that scrolls off the top of a CoordinatorLayout: moves it by a clamped
 * vertical offset, and flings it frame by frame through FlingRunnable.
 */
public class HeaderScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public OverScroller scroller;
    private OffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Before the first layout there is no helper, so getTopAndBottomOffset reads 0 and
        // setHeaderOffset changes nothing.
        if (offsetHelper == null) {
            offsetHelper = new OffsetHelper(child);
        }
        offsetHelper.onViewLayout();
        return true;
    }

    public int getTopAndBottomOffset() {
        return offsetHelper != null ? offsetHelper.topOffset : 0;
    }

    /**
     * Subclasses may override this; the default lets the header move up by exactly its height.
     */
    protected int getMaxDragOffset(View header) {
        return -header.getHeight();
    }

    public int setHeaderOffset(CoordinatorLayout parent, View header, int newOffset) {
        int current = getTopAndBottomOffset();
        // Clamps into the range from maxDragOffset to 0. With a 200 px header, a request for -350
        // becomes -200 and a request for 40 becomes 0.
        newOffset = Math.max(getMaxDragOffset(header), Math.min(newOffset, 0));
        if (offsetHelper == null || newOffset == current) {
            return 0;
        }
        offsetHelper.setOffset(newOffset);
        onOffsetChanged(parent, header, newOffset);
        // Returns the distance consumed. Moving from -50 to -120 returns 70; a positive result
        // means the header moved up.
        return current - newOffset;
    }

    protected void onOffsetChanged(CoordinatorLayout parent, View header, int offset) {
    }

    public boolean fling(CoordinatorLayout parent, View header, int minOffset, int maxOffset, float velocityY) {
        if (scroller == null) {
            scroller = new OverScroller(header.getContext());
        }
        // Only the y axis moves. The fling starts at the current offset and is bounded by
        // minOffset and maxOffset.
        scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(velocityY), 0, 0, minOffset, maxOffset);
        // computeScrollOffset returns false when the fling has already finished, so no frame
        // callback is posted.
        if (!scroller.computeScrollOffset()) {
            return false;
        }
        header.postOnAnimation(new FlingRunnable(this, parent, header));
        return true;
    }
}

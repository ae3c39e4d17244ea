// Stand-in for Material's AppBarLayout: a vertical header in a CoordinatorLayout that its behavior moves and flings; listeners hear its offset.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderScrollBehavior;
import unnamed.OnOffsetChangedListener;

/**
 * Sums height minus minimum height over every child, ignoring scroll flags and margins; Material
 * counts only the leading children that have a scroll flag.
 */
public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    /** Raise the bar while the content below is scrolled. */
    public boolean liftOnScroll;
    public boolean snap;
    private boolean lifted;
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new Behavior();
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            range += getChildAt(i).getHeight() - getChildAt(i).getMinimumHeight();
        }
        return range;
    }

    /** Sets the lifted state; returns whether it changed. */
    public boolean setLiftedState(boolean lifted) {
        if (this.lifted == lifted) {
            return false;
        }
        this.lifted = lifted;
        setElevation(lifted ? 4 * getResources().getDisplayMetrics().density : 0.0f);
        return true;
    }

    /** Whether the bar should be lifted for this scrolling content. */
    public boolean shouldLift(View scrollingChild) {
        return scrollingChild != null && scrollingChild.canScrollVertically(-1);
    }

    public static class BaseBehavior<T extends AppBarLayout> extends HeaderScrollBehavior {
        @Override
        protected int getMaxDragOffset(View header) {
            return -((AppBarLayout) header).getTotalScrollRange();
        }

        @Override
        protected void onOffsetChanged(CoordinatorLayout parent, View header, int offset) {
            for (OnOffsetChangedListener listener : new ArrayList<>(((AppBarLayout) header).listeners)) {
                listener.onOffsetChanged(offset);
            }
        }

        /** After a fling: a snapping bar left partway goes to the nearer end. */
        public void snapToChildIfNeeded(CoordinatorLayout parent, AppBarLayout layout) {
            int range = layout.getTotalScrollRange();
            if (layout.snap) {
                // One bar-wide flag snaps the whole range to its nearer end, where Material snaps
                // by each child's own flag. E.g. range 200, offset -120 goes to -200.
                setHeaderOffset(parent, layout, getTopAndBottomOffset() < -range / 2 ? -range : 0);
            }
        }

        /** The first child of parent that scrolls its content. */
        public static View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).isNestedScrollingEnabled()) {
                    return parent.getChildAt(i);
                }
            }
            return null;
        }
    }

    public static class Behavior extends BaseBehavior<AppBarLayout> {
    }
}

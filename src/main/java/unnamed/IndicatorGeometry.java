/*
 * Computes selected-indicator bounds from the tab views' layout edges. getTabRect returns a tab's
 * rect in its parent's coordinates, or an empty rect for null. interpolate blends the left and
 * right edges between two tabs and keeps the vertical bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Places a tab layout's selected indicator under a tab, or between two tabs during a scroll. */
public final class IndicatorGeometry {
    public static RectF getTabRect(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public void interpolate(TabLayout tabLayout, View start, View end, float fraction, Drawable indicator) {
        RectF from = getTabRect(tabLayout, start);
        // With no end tab, the indicator stays over the start tab whatever the fraction.
        RectF to = end != null ? getTabRect(tabLayout, end) : from;
        // Only left and right change, each rounded to a whole pixel; top and bottom keep the
        // indicator's current values.
        indicator.setBounds(Math.round(AnimationMath.lerp(from.left, to.left, fraction)), indicator.getBounds().top,
                Math.round(AnimationMath.lerp(from.right, to.right, fraction)), indicator.getBounds().bottom);
    }
}

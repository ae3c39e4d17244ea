/*
 * Lays out the tab views of a TabLayout in a row and draws its selected-tab indicator, which
 * shares its state with the layout through tabSelectedIndicator and indicatorPosition. Layout and
 * animation move the indicator horizontally, either by snapping it to a tab's rectangle or by
 * letting a ValueAnimator interpolate between two tabs. draw then sets the vertical bounds from
 * the indicator gravity and paints the indicator beneath the tabs. onMeasure can force equal tab
 * widths or switch the layout to fill gravity.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorView extends LinearLayout {
    public static final int ANIMATION_NONE = 0;
    /**
     * Created only when animateIndicatorTo starts a new animation. A relayout during a running
     * animation swaps its listener instead of replacing it.
     */
    public ValueAnimator animator;
    public final TabLayout tabLayout;

    public TabIndicatorView(TabLayout layout, Context context) {
        super(context);
        this.tabLayout = layout;
        setWillNotDraw(false);
    }

    /**
     * Snaps only the left and right edges to the tab's rectangle. The top and bottom are kept for
     * draw to recompute.
     */
    public final void moveIndicatorTo(int position) {
        View tabView = getChildAt(position);
        // Left and right of -1 mark an indicator with no position, as set in
        // updateIndicatorPosition. While viewPagerScrollState is non-zero, only that unset state is
        // moved here; otherwise the method returns.
        if (tabLayout.viewPagerScrollState != 0 && (tabLayout.getTabSelectedIndicator().getBounds().left != -1 || tabLayout.getTabSelectedIndicator().getBounds().right != -1)) {
            return;
        }
        var geom = tabLayout.tabIndicatorInterpolator;
        var indicator = tabLayout.tabSelectedIndicator;
        geom.getClass();
        RectF rect = IndicatorGeometry.getTabRect(tabLayout, tabView);
        // The float edges are truncated to int, so 12.7 becomes 12.
        indicator.setBounds((int)rect.left, indicator.getBounds().top, (int)rect.right, indicator.getBounds().bottom);
        // animateIndicatorTo returns early when indicatorPosition already equals its target, so this
        // position now counts as reached.
        tabLayout.indicatorPosition = position;
    }

    /**
     * Sets the indicator's top to 0 and its bottom to the new height, then asks for a new layout.
     */
    public final void setIndicatorHeight(int height) {
        TabLayout tab = tabLayout;
        Rect rect = tab.tabSelectedIndicator.getBounds();
        tab.tabSelectedIndicator.setBounds(rect.left, 0, rect.right, height);
        requestLayout();
    }

    /**
     * A missing or zero-width previous tab sets left and right to -1, the unset marker. Otherwise
     * the interpolator places the indicator between previous and next according to coefficient.
     */
    public final void updateIndicatorPosition(View previous, View next, float coefficient) {
        var tab = tabLayout;
        if (previous == null || previous.getWidth() <= 0) {
            tab.tabSelectedIndicator.setBounds(-1,
                    tab.tabSelectedIndicator.getBounds().top,
                    -1,
                    tab.tabSelectedIndicator.getBounds().bottom);
            postInvalidateOnAnimation();
        } else {
            tab.tabIndicatorInterpolator.interpolate(
                    tab,
                    previous,
                    next,
                    coefficient,
                    tab.tabSelectedIndicator);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Does nothing when the target is already reached. A missing target view falls back to
     * snapping onto the selected tab.
     */
    public final void animateIndicatorTo(int position, int duration, boolean newAnimation) {
        var tab = tabLayout;
        if (tab.indicatorPosition == position) {
            return;
        }
        View previous = getChildAt(tab.getSelectedTabPosition());
        View next = getChildAt(position);
        if (next == null) {
            moveIndicatorTo(tab.getSelectedTabPosition());
            return;
        }
        // Set before the animation runs, so a repeated call for the same target returns early.
        tab.indicatorPosition = position;
        AlphaUpdateListener alphaUpdateListener = new AlphaUpdateListener(
                this,
                previous,
                next);
        if (newAnimation) {
            animator = new ValueAnimator();
            var animator = this.animator;
            animator.setInterpolator(tab.tabIndicatorTimeInterpolator);
            animator.setDuration((long)duration);
            animator.setFloatValues(0.0f, 1.0f);
            animator.addUpdateListener(alphaUpdateListener);
            animator.start();
        } else {
            // Replaces the old listeners on the running animator, so one listener drives the
            // indicator while the animator keeps its duration and progress.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(alphaUpdateListener);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The variable height ends up as the bottom coordinate. For an 8px indicator in a 48px
        // view: gravity 0 gives 40 to 48, gravity 1 gives (48-8)/2=20 to (48+8)/2=28, and gravity
        // 2 gives 0 to 8.
        var tab = tabLayout;
        int height = tab.tabSelectedIndicator.getBounds().height();
        // A negative bounds height falls back to the drawable's intrinsic height.
        if (height < 0) {
            height = tab.tabSelectedIndicator.getIntrinsicHeight();
        }
        int top = 0;
        // Indicator gravity: 0 bottom, 1 center, 2 top, 3 full height, otherwise hidden.
        int gravity = tab.tabIndicatorGravity;
        if (gravity != 0) {
            if (gravity != 1) {
                if (gravity != 2) {
                    if (gravity != 3) {
                        height = 0;
                    } else {
                        height = getHeight();
                    }
                }
            } else {
                top = (getHeight() - height) / 2;
                height = (getHeight() + height) / 2;
            }
        } else {
            top = getHeight() - height;
            height = getHeight();
        }
        int width = tab.tabSelectedIndicator.getBounds().width();
        // The unset left and right of -1 give width 0, so no indicator is drawn until a position
        // is set.
        if (width > 0) {
            Rect rect = tab.tabSelectedIndicator.getBounds();
            tab.tabSelectedIndicator.setBounds(
                    rect.left,
                    top,
                    rect.right,
                    height);
            tab.tabSelectedIndicator.draw(canvas);
        }
        // The indicator is painted before the children, so the tab views draw over it.
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        var anim = this.animator;
        var tab = tabLayout;
        // No running animation: snap straight to the stored position, taking the selected tab
        // while indicatorPosition is still -1.
        if (anim == null || !anim.isRunning()) {
            int position = tab.indicatorPosition;
            if (position == -1) {
                position = tab.getSelectedTabPosition();
                tab.indicatorPosition = position;
            }
            moveIndicatorTo(position);
            return;
        }
        // With an animation running, the existing animator is redirected to the selected tab
        // rather than snapping.
        animateIndicatorTo(tab.getSelectedTabPosition(), -1, false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Equal-width tabs are computed only for an exact width.
        if (mode != View.MeasureSpec.EXACTLY) {
            return;
        }
        TabLayout tab = tabLayout;
        // Only layouts with tabGravity 1 or mode 2 go on to the equal-width pass.
        if (!(tab.tabGravity == 1 || tab.mode == 2)) {
            return;
        }
        int childCount = getChildCount();
        boolean remeasure = false;
        int largestTabWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                largestTabWidth = Math.max(largestTabWidth, child.getMeasuredWidth());
            }
        }
        if (largestTabWidth <= 0) {
            return;
        }
        // Example at density 2: the gutter is 32px per side. Three tabs at most 100px wide need
        // 300, which fits 400-64=336, so each gets width 100 and weight 0. Four tabs need 400,
        // which does not fit, so the layout switches to fill gravity.
        int gutter = (int)ColorStateUtils.dpToPx(getContext(), 16);
        if (largestTabWidth * childCount <= getMeasuredWidth() - (gutter * 2)) {
            for (int i = 0; i < childCount; i++) {
                var child = getChildAt(i);
                var params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (params.width != largestTabWidth || params.weight != 0.0f) {
                    params.width = largestTabWidth;
                    params.weight = 0.0f;
                    remeasure = true;
                }
            }
        } else {
            tab.tabGravity = TabLayout.GRAVITY_FILL;
            tab.updateTabViews(false);
            remeasure = true;
        }
        if (remeasure) {
            // Changed layout params or tab views only take effect after measuring again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

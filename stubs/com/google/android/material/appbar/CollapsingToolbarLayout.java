// Stand-in for Material's CollapsingToolbarLayout: inside an AppBarLayout, pins or parallax-moves its children and shows a scrim as the bar collapses.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import org.btcmap.beta.R;

import unnamed.CollapseLayoutParams;
import unnamed.OffsetHelper;
import unnamed.StateParcel;
import unnamed.TitleCollapseHelper;
import unnamed.ToolbarOffsetListener;

public class CollapsingToolbarLayout extends FrameLayout {
    /** Title and subtitle. */
    public final TitleCollapseHelper collapsingTitleHelper = new TitleCollapseHelper(this);
    public final TitleCollapseHelper collapsingSubtitleHelper = new TitleCollapseHelper(this);
    /** The parent app bar's current offset. */
    public int currentOffset;
    /** Last window insets, while fitting system windows. */
    public StateParcel lastInsets;
    /** Status bar scrim. */
    public Drawable statusBarScrim;
    private Drawable contentScrim;
    private boolean scrimShown;

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** A child's offset helper, made on first use. */
    public static OffsetHelper getViewOffsetHelper(View child) {
        OffsetHelper helper = (OffsetHelper) child.getTag(R.id.view_offset_helper);
        if (helper == null) {
            helper = new OffsetHelper(child);
            child.setTag(R.id.view_offset_helper, helper);
        }
        return helper;
    }

    public void setContentScrim(Drawable drawable) {
        contentScrim = drawable;
        invalidate();
    }

    public int getScrimVisibleHeightTrigger() {
        int insetTop = lastInsets != null ? lastInsets.getTop() : 0;
        return getMinimumHeight() > 0 ? Math.min(getMinimumHeight() * 2 + insetTop, getHeight()) : getHeight() / 3;
    }

    /** Shows or hides the scrim for the visible height. */
    public void updateScrimVisibility() {
        // The scrim appears or vanishes at once, where Material fades it. E.g. height 300, no
        // minimum height: the trigger is 100, so an offset below -200 shows it.
        boolean shown = getHeight() + currentOffset < getScrimVisibleHeightTrigger();
        if (shown != scrimShown) {
            scrimShown = shown;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(new ToolbarOffsetListener(this));
        }
        StateParcel.requestApplyInsetsWhenAttached(this);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        lastInsets = getFitsSystemWindows() ? new StateParcel(insets) : null;
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            getViewOffsetHelper(getChildAt(i)).onViewLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the content scrim over every child, toolbar included, and never the status bar
        // scrim; Material draws the content scrim beneath the toolbar and also draws the status
        // bar scrim.
        super.draw(canvas);
        if (scrimShown && contentScrim != null) {
            contentScrim.setBounds(0, 0, getWidth(), getHeight());
            contentScrim.draw(canvas);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof CollapseLayoutParams;
    }

    @Override
    protected CollapseLayoutParams generateDefaultLayoutParams() {
        return new CollapseLayoutParams(new LayoutParams(-1, -1));
    }

    @Override
    public CollapseLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CollapseLayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    protected CollapseLayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new CollapseLayoutParams(params);
    }
}

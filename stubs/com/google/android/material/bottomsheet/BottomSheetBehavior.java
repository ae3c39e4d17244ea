// Stand-in for Material's BottomSheetBehavior: keeps a bottom sheet's state, places the sheet for it at the bottom of its CoordinatorLayout, runs its predictive-back animation.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.window.BackEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.BackProgressBottomAnimator;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    private int state = STATE_COLLAPSED;
    private boolean hideable;
    private V view;
    private BackProgressBottomAnimator backAnimator;

    /**
     * Ignores attrs, where Material reads peek height, hideable and other settings from them.
     */
    public BottomSheetBehavior(Context context, AttributeSet attrs) {
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return (BottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (state == STATE_HIDDEN && !hideable) {
            return;
        }
        this.state = state;
        if (view != null) {
            view.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
            view.requestLayout();
        }
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        view = child;
        child.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        int height = child.getHeight();
        // Peek is a fixed 64 dp, and half-expanded shows half the sheet, where Material uses half
        // the parent. E.g. density 2, sheet 400 tall: collapsed shows 128.
        int peek = Math.round(64 * parent.getResources().getDisplayMetrics().density);
        int shown = state == STATE_EXPANDED ? height : state == STATE_HALF_EXPANDED ? height / 2 : state == STATE_HIDDEN ? 0 : Math.min(peek, height);
        child.offsetTopAndBottom(parent.getHeight() - shown - child.getTop());
        return true;
    }

    public void handleBackProgress(BackEvent event) {
        if (backAnimator == null) {
            backAnimator = new BackProgressBottomAnimator(view);
        }
        backAnimator.updateProgress(event.getProgress());
    }

    public void handleBackCancelled() {
        if (backAnimator != null) {
            backAnimator.createAnimator().start();
            backAnimator = null;
        }
    }
}

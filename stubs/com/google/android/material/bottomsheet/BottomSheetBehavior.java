// Stand-in for Material's BottomSheetBehavior: keeps a bottom sheet's state, places the sheet for it at the bottom of its CoordinatorLayout, runs its predictive-back animation.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.window.BackEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.btcmap.beta.R;

import unnamed.BackProgressBottomAnimator;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    private int state = STATE_COLLAPSED;
    private boolean hideable;
    private int peekHeight = -1;
    private V view;
    private BackProgressBottomAnimator backAnimator;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        hideable = a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        peekHeight = a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, -1);
        a.recycle();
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

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        view = child;
        child.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        int height = child.getHeight();
        int peek = peekHeight >= 0 ? peekHeight : Math.round(64 * parent.getResources().getDisplayMetrics().density);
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

    public void handleBackInvoked() {
        handleBackCancelled();
        setState(hideable ? STATE_HIDDEN : STATE_COLLAPSED);
    }
}

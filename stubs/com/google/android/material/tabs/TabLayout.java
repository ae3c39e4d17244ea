// Stand-in for Material's TabLayout: a row of text tabs whose selected-tab indicator TabIndicatorView draws and animates.
package com.google.android.material.tabs;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.btcmap.beta.R;

import unnamed.ColorAttributes;
import unnamed.IndicatorGeometry;
import unnamed.TabIndicatorView;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;

    public int viewPagerScrollState;
    public final IndicatorGeometry tabIndicatorInterpolator = new IndicatorGeometry();
    public final Drawable tabSelectedIndicator;
    public int indicatorPosition = -1;
    public final TimeInterpolator tabIndicatorTimeInterpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public int tabIndicatorGravity;
    public int tabGravity = GRAVITY_FILL;
    public int mode = MODE_FIXED;
    private final TabIndicatorView strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final ColorStateList textColors;
    private Tab selected;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int primary = ColorAttributes.resolveColor(this, R.attr.colorPrimary);
        textColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {primary, 0xFF49454F});
        GradientDrawable indicator = new GradientDrawable();
        indicator.setColor(primary);
        tabSelectedIndicator = indicator;
        setFillViewport(true);
        strip = new TabIndicatorView(this, context);
        addView(strip, new FrameLayout.LayoutParams(-2, -1));
        strip.setIndicatorHeight(Math.round(3 * getResources().getDisplayMetrics().density));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view);
        updateTabViews(true);
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        indicatorPosition = -1;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    public Drawable getTabSelectedIndicator() {
        return tabSelectedIndicator;
    }

    /**
     * Unlike Material's TabLayout, which skips a listener it already holds, this stub adds
     * duplicates, so that listener hears every event twice.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        if (isLaidOut() && previous != null) {
            strip.animateIndicatorTo(tab.position, 250, true);
        } else {
            strip.moveIndicatorTo(tab.position);
        }
        selected = tab;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == tab.position);
        }
        // Each listener here gets onTabUnselected and then onTabSelected before the next listener
        // runs, whereas Material's TabLayout first reports the unselect to all listeners and only
        // then the select.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }

    /**
     * The updateSelectedTabView argument is ignored in this stub, whereas Material's TabLayout
     * uses it to also mark the tab under the scroll position as selected.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        if (strip.animator != null) {
            strip.animator.cancel();
        }
        strip.updateIndicatorPosition(strip.getChildAt(position), strip.getChildAt(position + 1), positionOffset);
        if (positionOffset == 0.0f) {
            indicatorPosition = position;
        }
    }

    /**
     * The requestLayout argument is ignored in this stub, whereas Material's TabLayout requests a
     * layout when it is true.
     */
    public void updateTabViews(boolean requestLayout) {
        boolean fill = mode == MODE_FIXED && tabGravity == GRAVITY_FILL;
        for (int index = 0; index < strip.getChildCount(); index++) {
            strip.getChildAt(index).setLayoutParams(new LinearLayout.LayoutParams(fill ? 0 : -2, -1, fill ? 1.0f : 0.0f));
        }
    }

    public static class Tab {
        final TextView view;
        int position = -1;
        private final TabLayout parent;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(parent.textColors);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}

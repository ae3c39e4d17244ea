// Stand-in for Material's ChipGroup: lays chips out in wrapping rows and keeps their single or multiple selection.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.btcmap.beta.R;

import unnamed.ChipView;

public class ChipGroup extends ViewGroup {
    private boolean singleSelection;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipGroup);
        singleSelection = a.getBoolean(R.styleable.ChipGroup_singleSelection, false);
        a.recycle();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((ChipView) child).groupListener = (chip, checked) -> {
            for (int i = 0; checked && singleSelection && i < getChildCount(); i++) {
                if (getChildAt(i) != chip) {
                    ((ChipView) getChildAt(i)).setChecked(false);
                }
            }
        };
    }

    private int flow(int width, boolean place) {
        // Spacing is a fixed 8 dp both ways, where Material reads it from attributes. E.g. density
        // 1, widths 100 and 120, 200 free: 108 + 120 > 200, so the second chip wraps.
        int spacing = Math.round(8 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}

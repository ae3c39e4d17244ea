// Stand-in for androidx.recyclerview's RecyclerView: a vertically scrolling stack of rows, one bound holder per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.BehaviorLayoutParams;
import unnamed.ViewDragCallbackBase;

public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };
    private int extent;
    private float lastTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        adapter.observers.add(observer);
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The manager is ignored in this stub, and rows always stack top to bottom. The real
     * RecyclerView hands measuring, layout and scrolling to its layout manager.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    /**
     * Every adapter item gets its own holder and view here, with no recycling. The real
     * RecyclerView creates holders only for rows it lays out and reuses them.
     */
    private void bindAll() {
        int count = adapter.getItemCount();
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                LayoutParams row = new LayoutParams(params != null ? params : new LayoutParams(-1, -2));
                row.behavior = holder;
                addView(holder.itemView, row);
            }
        }
        for (int i = 0; i < count; i++) {
            adapter.bindViewHolder(getChildViewHolder(getChildAt(i)), i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        extent = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            extent += getChildAt(i).getVisibility() != View.GONE ? getChildAt(i).getMeasuredHeight() : 0;
        }
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(extent, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, extent - getHeight())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return extent;
    }

    public void smoothScrollToPosition(int position) {
        new ViewDragCallbackBase(getContext()).start(this, position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastTouch) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, Math.round(lastTouch - event.getY()));
        }
        lastTouch = event.getY();
        return true;
    }

    public ViewHolder getChildViewHolder(View child) {
        return ((LayoutParams) child.getLayoutParams()).behavior;
    }

    /**
     * Any position within the item count gives a holder here, since every item has a child.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < getChildCount() ? getChildViewHolder(getChildAt(position)) : null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends BehaviorLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public VH createViewHolder(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        public void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        /**
         * Each narrower notification rebinds everything in this stub. The real adapter passes the
         * position range on to its observers.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            notifyDataSetChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class LayoutManager {
    }
}

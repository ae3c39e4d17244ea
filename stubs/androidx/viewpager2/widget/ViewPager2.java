// Stand-in for androidx.viewpager2's ViewPager2: shows the current adapter page (made on first use), knows its current item, tells callbacks of page changes.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageChangeListener;

public final class ViewPager2 extends FrameLayout {
    private RecyclerView.Adapter adapter;
    private final SparseArray<RecyclerView.ViewHolder> pages = new SparseArray<>();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            removeAllViews();
            pages.clear();
            currentItem = Math.max(0, Math.min(currentItem, adapter.getItemCount() - 1));
            showCurrent();
        }
    };
    private int currentItem;

    public abstract static class OnPageChangeCallback extends PageChangeListener {
    }

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.registerAdapterDataObserver(observer);
        observer.onChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored in this stub, so every change is an instant jump with no animation.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrent();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
            callback.onPageScrolled(item, 0.0f, 0);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Here pages are made one at a time on first show and are kept, hidden, until the adapter
     * changes. The real ViewPager2 lays them out in an internal RecyclerView that recycles them.
     */
    private void showCurrent() {
        if (adapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.ViewHolder page = pages.get(currentItem);
        if (page == null) {
            page = adapter.createViewHolder(this, adapter.getItemViewType(currentItem));
            adapter.bindViewHolder(page, currentItem);
            pages.put(currentItem, page);
            addView(page.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == page.itemView ? View.VISIBLE : View.GONE);
        }
    }
}

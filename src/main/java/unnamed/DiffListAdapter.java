/*
 * RecyclerView adapter whose rows come from a list that submitList replaces whole. Subclasses
 * supply holder creation and binding through two abstract methods, which the framework callbacks
 * forward to. submitList notifies the framework directly on the caller's thread and never reports
 * moves.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * List adapter over a list that is replaced whole. A new list is compared position by position
 * with the diff callback, so only changed rows are rebound.
 */
public abstract class DiffListAdapter extends RecyclerView.Adapter<LayoutBehavior> {
    /** Holds the list on screen. */
    public static final class Differ {
        /**
         * Starts empty, so getItemCount is 0 before the first submit.
         */
        public List currentList = Collections.emptyList();
    }

    public final Differ differ = new Differ();
    public final DiffCallbackBase callback;

    protected DiffListAdapter(DiffCallbackBase callback) {
        this.callback = callback;
    }

    public abstract void bindViewHolder(LayoutBehavior holder, int position);

    public abstract LayoutBehavior createViewHolder(ViewGroup parent);

    public void submitList(List list) {
        List old = differ.currentList;
        // Swapped before any notification, so bind calls triggered by the notifications read the
        // new list.
        differ.currentList = list;
        // Old size 5 and new size 3 compare rows 0 to 2 and report rows 3 and 4 removed; old size
        // 2 and new size 4 compare rows 0 and 1 and report rows 2 and 3 inserted.
        int common = Math.min(old.size(), list.size());
        for (int i = 0; i < common; i++) {
            // A moved item shows up as a change at each position it affected, since items are
            // compared only at equal positions.
            if (!callback.areItemsTheSame(old.get(i), list.get(i)) || !callback.areContentsTheSame(old.get(i), list.get(i))) {
                notifyItemChanged(i);
            }
        }
        // At most one branch applies, because common equals the smaller of the two sizes.
        if (list.size() > common) {
            notifyItemRangeInserted(common, list.size() - common);
        } else if (old.size() > common) {
            notifyItemRangeRemoved(common, old.size() - common);
        }
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    @Override
    public LayoutBehavior onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LayoutBehavior holder, int position) {
        bindViewHolder(holder, position);
    }
}

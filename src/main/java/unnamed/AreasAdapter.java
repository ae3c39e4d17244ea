/*
 * Feeds the map screen's areas sheet. submitList swaps in a new list and redraws everything.
 * onCreateViewHolder builds each row in code as a 40 dp icon beside a two-line platform list item,
 * and onBindViewHolder fills the row and wires its tap.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil3.target.ImageViewTarget;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;

/** The areas sheet's rows: area icon (through the app's image loader), name and event count; a tap opens the area. */
public final class AreasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MapFragment fragment;
    public List<AreaAddress> items = Lists.EMPTY;

    public AreasAdapter(MapFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the areas; the sheet comes back when there are some. */
    public void submitList(List list) {
        // The list is kept by reference, not copied. notifyDataSetChanged redraws every row
        // because no diff is computed, and an empty list leaves the sheet in whatever state it
        // already had.
        items = list;
        if (!list.isEmpty()) ((BottomSheetBehavior) fragment.bottomSheetContainer.content).setState(BottomSheetBehavior.STATE_COLLAPSED);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 40 dp to pixels: at density 2.625 this is 105 px, and the cast drops any
        // fraction.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        row.addView(new ImageView(parent.getContext()), size, size);
        row.addView(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, row, false));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaAddress area = items.get(position);
        ImageView icon = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
        // Rows are recycled, so the previous area's drawable is cleared before the new load
        // starts. A null icon hides the view instead of leaving a stale image.
        icon.setImageDrawable(null);
        icon.setVisibility(area.icon != null ? View.VISIBLE : View.GONE);
        if (area.icon != null) {
            ImageRequestBuilder request = new ImageRequestBuilder(icon.getContext());
            request.data = area.icon;
            request.target = new ImageViewTarget(icon);
            ImageLoaderProvider.get(icon.getContext()).enqueue(request.build());
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(area.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(fragment.getString(R.string.area_events, area.eventCount));
        // The area is captured at each bind, so a recycled row opens the area it currently shows.
        // Its id travels as the area_id argument of AreaFragment.
        holder.itemView.setOnClickListener(v -> {
            android.os.Bundle args = new android.os.Bundle();
            args.putLong("area_id", area.id);
            MapUtils.openScreen(fragment, AreaFragment.class, args);
        });
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;

/** The areas sheet's rows: area name and event count; a tap opens the area. */
public final class AreasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MapFragment fragment;
    public List<AreaAddress> items = Lists.EMPTY;

    public AreasAdapter(MapFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the areas; the sheet comes back when there are some. */
    public void submitList(List list) {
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaAddress area = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(area.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(fragment.getString(R.string.area_events, area.eventCount));
        holder.itemView.setOnClickListener(v -> {
            android.os.Bundle args = new android.os.Bundle();
            args.putLong("area_id", area.id);
            MapUtils.openScreen(fragment, AreaFragment.class, args);
        });
    }
}

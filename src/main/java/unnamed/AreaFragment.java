/*
 * Shows one area. onViewCreated loads the area row by an id obtained through DispatchTask and
 * titles the toolbar with its name. It splits the description into paragraphs, shows the first
 * one, and hands all of them to the toggle's listener. The offline map row is offered only for a
 * full bounding box, and onAreaClick opens OfflineMapFragment with the area's id, name and bounds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.btcmap.beta.R;

/** An area's screen (arg area_id): its name, its description with read more / collapse, and its offline map row. */
public final class AreaFragment extends HostFragment {
    public DescriptionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.area_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = new DescriptionBinding(view);
        AreaRow area = MapUtils.database(this).placeDao.getAreaById((Long) new DispatchTask(this, (byte) 1).call());
        binding.toolbar.setTitle(area.name);
        List<String> paragraphs = new ArrayList<>();
        // Paragraphs are split on blank lines, including lines of only spaces: One, an empty line,
        // then Two gives two paragraphs. A null or blank description gives none, which hides the
        // text.
        for (String paragraph : (area.description == null ? "" : area.description).split("\n\\s*\n")) {
            if (!paragraph.trim().isEmpty()) paragraphs.add(paragraph.trim());
        }
        binding.descriptionText.setVisibility(paragraphs.isEmpty() ? View.GONE : View.VISIBLE);
        // The toggle appears only when there is more than one paragraph to expand into.
        binding.toggleText.setVisibility(paragraphs.size() > 1 ? View.VISIBLE : View.GONE);
        if (!paragraphs.isEmpty()) binding.descriptionText.setText(paragraphs.get(0));
        binding.toggleText.setOnClickListener(new ClickActionListener(new BooleanHolder(), this, paragraphs));
        // All four bounds must be present. A box with any null side hides the offline row, because
        // RegionBounds takes all four.
        boolean bounded = area.bboxNorth != null && area.bboxEast != null && area.bboxSouth != null && area.bboxWest != null;
        binding.offlineRow.setVisibility(bounded ? View.VISIBLE : View.GONE);
        if (bounded) {
            RegionBounds bounds = new RegionBounds(area.bboxNorth, area.bboxEast, area.bboxSouth, area.bboxWest);
            binding.offlineRow.setOnClickListener(new ClickActionListener(this, area, bounds, (byte) 0));
        }
    }

    /** Opens the area's offline map screen for its bounds. */
    public void onAreaClick(AreaRow area, RegionBounds bounds) {
        MapUtils.openScreen(this, OfflineMapFragment.class, OfflineMapFragment.args(area.id, area.name, bounds));
    }
}

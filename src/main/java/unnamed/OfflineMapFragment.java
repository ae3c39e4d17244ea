/*
 * Packs an area into arguments in args and rebuilds it from them in onViewCreated. It then wires
 * the toolbar menu and the download button to the shared offline holder and collects the holder's
 * status.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.btcmap.App;
import org.btcmap.beta.R;

/** An area's offline map screen (args area_id, name, north/east/south/west): its status and the download action. */
public final class OfflineMapFragment extends HostFragment {
    public OfflineMapBinding binding;

    public static Bundle args(long id, String name, RegionBounds bounds) {
        Bundle args = new Bundle();
        args.putLong("area_id", id);
        args.putString("name", name);
        // These keys must match the getDouble reads in onViewCreated, which rebuild RegionBounds
        // in north, east, south, west order.
        args.putDouble("north", bounds.north);
        args.putDouble("east", bounds.east);
        args.putDouble("south", bounds.south);
        args.putDouble("west", bounds.west);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offline_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = new OfflineMapBinding(view);
        Bundle args = requireArgs();
        MapArea area = new MapArea(args.getLong("area_id"), args.getString("name"),
                new RegionBounds(args.getDouble("north"), args.getDouble("east"), args.getDouble("south"), args.getDouble("west")));
        OfflineManagerHolder holder = (OfflineManagerHolder) App.instance.offlineManager.getValue();
        binding.toolbar.setTitle(area.name);
        binding.toolbar.inflateMenu(R.menu.offline_map);
        // Any menu item starts the download, because the listener never looks at which item was
        // clicked.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            holder.download(area);
            return true;
        });
        binding.downloadButton.setOnClickListener(v -> holder.download(area));
        // Status updates are collected in viewScope and handed to an OfflineMapStatusCollector
        // that is bound to this fragment and area.
        MapTasksKt.launchCollect(viewScope(), holder.getStatus(), new OfflineMapStatusCollector(this, area, (byte) 0));
    }
}

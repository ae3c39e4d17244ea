/*
 * Builds a scrolling screen, then loads asset statistics. Once that load finishes, it starts a
 * second load for the image cache status. Each result or error becomes a text row added to the
 * screen's inner layout.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.btcmap.beta.R;

/**
 * The bundled data: one section per asset with its size, active and deleted rows and latest update;
 * then the image cache status (AppCoroutine kind 1).
 */
public final class StatsFragment extends HostFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return ViewUtils.scrolling(ViewUtils.screen(requireContext(), R.string.stats));
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Relies on scrolling wrapping the screen as its first child, a LinearLayout that receives
        // every row.
        LinearLayout root = (LinearLayout) ((ViewGroup) view).getChildAt(0);
        new ActionDispatcher(this).run(new ResourceLoadCoroutine(requireContext(), null, (byte) 1), (result, error) -> {
            // Started in the first load's callback before its error check, so the cache row is
            // requested whether or not the asset load failed.
            new ActionDispatcher(this).run(new AppCoroutine(requireContext(), requireContext().getCacheDir().getPath(), null),
                    (status, failure) -> ViewUtils.row(root, null).setText(failure != null ? failure.getMessage() : cacheStatus((CacheResult) status)));
            // A failed asset load adds one row with the error message and no sections.
            if (error != null) {
                ViewUtils.row(root, null).setText(error.getMessage());
                return;
            }
            for (StatsSection section : sections((Map<?, ?>) result)) {
                // Each section is one row: its title followed by one line per entry.
                ViewUtils.row(root, null).setText(section.title + "\n" + String.join("\n", section.entries));
            }
        });
    }

    private String cacheStatus(CacheResult status) {
        // Fills stats_images with memory count, memory size, memory maximum, disk directory and
        // disk size, each size in short form.
        return getString(R.string.stats_images, status.memory.count, Formatter.formatShortFileSize(requireContext(), status.memory.size),
                Formatter.formatShortFileSize(requireContext(), status.memory.maxSize), status.disk.directory,
                Formatter.formatShortFileSize(requireContext(), status.disk.size));
    }

    private List<StatsSection> sections(Map<?, ?> assets) {
        List<StatsSection> sections = new ArrayList<>();
        // Sections follow the map's iteration order, and each asset key serves both as title and
        // as the third StatsSection argument.
        for (Map.Entry<?, ?> asset : assets.entrySet()) {
            AssetInfo info = (AssetInfo) asset.getValue();
            List<String> entries = new ArrayList<>();
            entries.add(getString(R.string.stats_size, Formatter.formatShortFileSize(requireContext(), info.size)));
            entries.add(getString(R.string.stats_active, info.active));
            entries.add(getString(R.string.stats_deleted, info.deleted));
            entries.add(getString(R.string.stats_updated, info.latestUpdate));
            sections.add(new StatsSection((String) asset.getKey(), entries, (String) asset.getKey()));
        }
        return sections;
    }
}

/*
 * Looks up the offline map screen's views once, from the inflated root, and keeps them in final
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import org.btcmap.beta.R;

/** The offline map screen's views (layout offline_map_fragment). */
public final class OfflineMapBinding {
    public final Toolbar toolbar;
    public final View offlineMapSection;
    public final ProgressBar progress;
    public final Button downloadButton;
    public final View downloadedSection;
    public final TextView statusLabel;

    public OfflineMapBinding(View root) {
        // Each lookup returns null if the layout lacks that id, so every id used here must exist
        // in offline_map_fragment.
        toolbar = root.findViewById(R.id.toolbar);
        offlineMapSection = root.findViewById(R.id.offline_map_section);
        progress = root.findViewById(R.id.progress);
        downloadButton = root.findViewById(R.id.download_button);
        downloadedSection = root.findViewById(R.id.downloaded_section);
        statusLabel = root.findViewById(R.id.status_label);
    }
}

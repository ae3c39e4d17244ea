/*
 * Looks up the four area-screen views once from the inflated root, so callers reuse these fields
 * instead of repeating findViewById each time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import org.btcmap.beta.R;

/** The area screen's views (layout area_fragment). */
public final class DescriptionBinding {
    public final Toolbar toolbar;
    public final TextView descriptionText;
    public final TextView toggleText;
    public final TextView offlineRow;

    public DescriptionBinding(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        descriptionText = root.findViewById(R.id.description);
        toggleText = root.findViewById(R.id.toggle);
        offlineRow = root.findViewById(R.id.offline_map_row);
    }
}

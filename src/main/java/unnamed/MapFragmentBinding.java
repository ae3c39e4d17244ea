/*
 * Finds the map screen's controls once, when the binding is built, on top of the root view and map
 * view that the parent class has already found.
 */
package unnamed;

import android.view.View;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.btcmap.beta.R;

/** The map screen's views (layout map_fragment). */
public final class MapFragmentBinding extends MapFragmentViews {
    public final Toolbar toolbar;
    public final MaterialButton zoomIn;
    public final MaterialButton zoomOut;
    public final MaterialButton locate;
    public final FloatingActionButton actionButton;
    public final View areasSheet;
    public final RecyclerView areasList;

    public MapFragmentBinding(View root) {
        super(root);
        // findViewById returns null for an id that is missing from the inflated layout. Any of
        // these fields is then null, with no error here.
        toolbar = root.findViewById(R.id.toolbar);
        zoomIn = root.findViewById(R.id.zoom_in);
        zoomOut = root.findViewById(R.id.zoom_out);
        locate = root.findViewById(R.id.locate);
        actionButton = root.findViewById(R.id.action_button);
        areasSheet = root.findViewById(R.id.areas_sheet);
        areasList = root.findViewById(R.id.areas_list);
    }
}

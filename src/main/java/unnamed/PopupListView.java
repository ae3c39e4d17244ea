/*
 * A dropdown list that can report touch mode on request, which changes how the base ListView
 * treats its selection.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list in a dropdown popup; its selection can be hidden, as in touch mode. */
public final class PopupListView extends ListView {
    public boolean listSelectionHidden;

    public PopupListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        // While listSelectionHidden is set, the list reports touch mode even when the device is
        // not in it, so the base ListView acts as it does in touch mode.
        return listSelectionHidden || super.isInTouchMode();
    }
}

/*
 * Handles clicks on dropdown rows. The clicked position becomes the spinner's selection and then
 * the popup closes; the row view and id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** A click on a dropdown row selects that position in the spinner and closes the dropdown. */
public final class SpinnerPopupListener implements AdapterView.OnItemClickListener {
    public final SpinnerPopup popup;
    public final byte kind;

    public SpinnerPopupListener(SpinnerPopup popup, byte kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.spinner.setSelection(position);
        popup.dismiss();
    }
}

/*
 * Shows two rows, verified-within years and category, each showing its saved value from the
 * preferences. Tapping a row opens a dialog with one radio button per value, and each button is
 * bound by a RadioButtonBinder that holds the dialog and the kind of choice.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.btcmap.beta.R;

/** The map filter screen: places verified within N years and the category, each picked in a radio dialog. */
public final class FilterFragment extends BaseFragment {
    /**
     * Boxed, so the years pass to pick as an Object array just like the category values.
     */
    public static final Integer[] YEARS = {1, 2, 3, 4, 5};

    public TextView yearsRow;
    public TextView categoryRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        LinearLayout root = ViewUtils.screen(requireContext(), R.string.filter);
        yearsRow = ViewUtils.row(root, view -> pick((byte) 0, R.string.verified_filter, YEARS));
        categoryRow = ViewUtils.row(root, view -> pick((byte) 1, R.string.category, Category.values()));
        showChoices();
        return root;
    }

    /** Shows the saved choices in the rows. */
    public void showChoices() {
        // Reads both saved choices on every call, so calling it again after a change updates both
        // rows.
        Engine preferences = MapUtils.preferences();
        Context context = requireContext();
        yearsRow.setText(getString(R.string.filter_row, getString(R.string.verified_filter),
                MapUtils.yearsLabel(context, preferences.getInt(3, "verified_filter_years"))));
        categoryRow.setText(getString(R.string.filter_row, getString(R.string.category),
                MapUtils.categoryLabel(MapUtils.selectedCategory(preferences), context)));
    }

    private void pick(byte kind, int title, Object[] values) {
        Context context = requireContext();
        RadioGroup group = new RadioGroup(context);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setView(group);
        // The dialog is created before the buttons because the binder is built with it.
        AppDialog dialog = builder.create();
        RadioButtonBinder binder = new RadioButtonBinder(this, dialog, kind);
        for (Object value : values) {
            RadioButton button = new RadioButton(context);
            group.addView(button);
            // Each button joins the group before it is bound. Kind 0 serves the years and kind 1
            // the category, as the rows pass them.
            binder.invoke(button, value);
        }
        dialog.show();
    }
}

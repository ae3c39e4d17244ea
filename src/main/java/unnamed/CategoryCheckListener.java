/*
 * Listens on one category's radio button. When that button becomes checked, it saves the category,
 * dismisses the dialog and asks the fragment to show the choices.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/** Saves a category choice once its radio button is checked, then closes the dialog. */
public final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Category category;
    public final FilterFragment fragment;
    public final RadioButton button;
    public final AppDialog dialog;

    public CategoryCheckListener(Category category, FilterFragment fragment, RadioButton button, AppDialog dialog) {
        this.category = category;
        this.fragment = fragment;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // The listener also fires on unchecking. Only the newly checked button saves, so the
        // previous choice losing its check writes nothing.
        if (checked) {
            // The stored value is the constant's name, for example "ATMS".
            MapUtils.prefs().putString("category", category.name());
            dialog.dismiss();
            // The fragment is told only after the dialog is dismissed.
            fragment.showChoices();
        }
    }
}

/*
 * Only a change to checked acts, so a button losing its check does nothing. The years value is
 * stored before the dialog closes and before the fragment shows its choices again.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/** Saves a verified-within-N-years choice once its radio button is checked, then closes the dialog. */
public final class YearCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int years;
    public final FilterFragment fragment;
    public final RadioButton button;
    public final AppDialog dialog;

    public YearCheckListener(int years, FilterFragment fragment, RadioButton button, AppDialog dialog) {
        this.years = years;
        this.fragment = fragment;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            MapUtils.prefs().putInt("verified_filter_years", years);
            dialog.dismiss();
            fragment.showChoices();
        }
    }
}

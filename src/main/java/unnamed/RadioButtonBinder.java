/*
 * Binds one radio button in the filter fragment to a filter option. Kind 0 treats the value as a
 * year count; any other kind treats it as a Category. In both cases it sets the label and checks
 * the button if it matches the saved preference. It then attaches a listener that carries the
 * option, fragment, button and dialog callbacks.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.widget.RadioButton;

public final class RadioButtonBinder implements SuspendFunction {
    public final FilterFragment fragment;

    public final AppDialog callbacks;

    /**
     * 0 binds a year option; any other value binds a category.
     */
    public final byte kind;

    public RadioButtonBinder(FilterFragment fragment, AppDialog callbacks, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object buttonView, Object value) {
        FilterFragment fragment = this.fragment;
        RadioButton button = (RadioButton) buttonView;

        switch (this.kind) {
            case 0:
                int years = (Integer) value;
                // A null button leaves everything untouched, and Unit is still returned.
                if (button != null) {
                    Context context = fragment.requireContext();
                    String yearText = MapUtils.yearsLabel(context, years);

                    button.setText(yearText);

                    Engine preferences = MapUtils.preferences();
                    // The button is checked only when the stored "verified_filter_years" value
                    // equals this option's year count.
                    int savedYears = preferences.getInt(3, "verified_filter_years");
                    boolean isChecked = (savedYears == years);
                    // The checked state is set before the new listener is attached, so this
                    // initial state does not reach it.
                    button.setChecked(isChecked);

                    YearCheckListener listener = new YearCheckListener(
                            years, fragment, button, this.callbacks);
                    button.setOnCheckedChangeListener(listener);
                }
                break;

            default:
                Category category = (Category) value;

                if (button != null) {
                    Context context = fragment.requireContext();
                    String categoryText = MapUtils.categoryLabel(category, context);

                    button.setText(categoryText);

                    Engine preferences = MapUtils.preferences();
                    Category selected = MapUtils.selectedCategory(preferences);

                    // Categories are matched by identity, not equals.
                    boolean isChecked = (selected == category);
                    button.setChecked(isChecked);

                    CategoryCheckListener listener = new CategoryCheckListener(
                            category, fragment, button, this.callbacks);
                    button.setOnCheckedChangeListener(listener);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}

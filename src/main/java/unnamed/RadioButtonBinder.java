package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.widget.RadioButton;

/**
 * Binds one radio button for FilterFragment. Kind 0 binds a verified-years option and any other
 * kind binds a category option. Always returns Unit.
 */
public final class RadioButtonBinder implements SuspendFunction {
    public final FilterFragment fragment;

    public final AppDialog callbacks;

    public final byte kind;

    public RadioButtonBinder(FilterFragment fragment, AppDialog callbacks, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object callbackObject, Object view) {
        byte hashKey = this.kind;
        Unit unitResult = Unit.INSTANCE;

        AppDialog showMethod = this.callbacks;
        FilterFragment binder = this.fragment;
        RadioButton button = (RadioButton) callbackObject;

        switch (hashKey) {
            case 0:
                int viewInt = (Integer) view;
                // A null button is skipped and nothing is bound.
                if (button != null) {
                    Context localContext = binder.requireContext();
                    String yearText = MapUtils.yearsLabel(localContext, viewInt);

                    button.setText(yearText);

                    Engine curEngine = MapUtils.preferences();
                    int getValue = curEngine.getInt(3, "verified_filter_years");
                    // Checked only when the saved verified_filter_years value equals this option's
                    // year count.
                    boolean isChecked = (getValue == viewInt);
                    button.setChecked(isChecked);

                    // The listener is replaced on every bind so it carries this button's own
                    // value.
                    YearCheckListener listener = new YearCheckListener(
                            viewInt, binder, button, showMethod);
                    button.setOnCheckedChangeListener(listener);
                }
                break;

            default:
                Category category = (Category) view;

                if (button != null) {
                    Context localContext = binder.requireContext();
                    String categoryText = MapUtils.categoryLabel(category, localContext);

                    button.setText(categoryText);

                    Engine curEngine = MapUtils.preferences();
                    Category comparator = MapUtils.selectedCategory(curEngine);

                    // Reference comparison: the button is checked only for the same Category
                    // object as the saved selection.
                    boolean isChecked = (comparator == category);
                    button.setChecked(isChecked);

                    CategoryCheckListener listener = new CategoryCheckListener(
                            category, binder, button, showMethod);
                    button.setOnCheckedChangeListener(listener);
                }
                break;
        }

        return unitResult;
    }
}

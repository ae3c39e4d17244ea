/*
 * Handles clicks for several unrelated views through one class: the byte kind chooses the
 * behaviour, and the three Object slots carry that behaviour's arguments, which onClick casts back
 * to their real types. Kind 0 forwards an area row click to its fragment, kind 1 expands or
 * collapses a description, kinds 2 and 3 update filter choices and re-apply the filters, and any
 * other kind validates a text field before submitting it. The slot types must match the kind, or
 * the casts fail with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import org.btcmap.beta.R;

public final class ClickActionListener implements View.OnClickListener {
    // Selects which behaviour onClick() performs.
    public final byte kind;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds the description toggle (kind 1).
     */
    public ClickActionListener(BooleanHolder first, AreaFragment second, List third) {
        this.kind = 1;

        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The parameters are ordered second, then first, so each argument must go into the slot that
     * its case in onClick reads.
     */
    public ClickActionListener(Object second, Object first, Object third, byte kind) {
        this.kind = kind;

        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((AreaFragment) second).onAreaClick((AreaRow) first, (RegionBounds) third);

                break;
            }

            case 1: {
                BooleanHolder expandable = (BooleanHolder) first;
                AreaFragment host = (AreaFragment) second;
                List paragraphs = (List) third;

                // The holder is flipped before anything is drawn, so the text and the label both
                // show the new state: going from false to true shows every paragraph and the
                // collapse label.
                expandable.value = !expandable.value;

                DescriptionBinding binding = host.binding;

                // When expanded, the text is all paragraphs joined by a blank line; when
                // collapsed, it is only the first paragraph.
                binding.descriptionText.setText(expandable.value
                        ? CollectionHelpers.joinToString(paragraphs, "\n\n", null, null, null, 62)
                        : (CharSequence) CollectionHelpers.first(paragraphs));

                binding = host.binding;

                binding.toggleText.setText(expandable.value ? R.string.collapse : R.string.read_more);

                break;
            }

            case 2: {
                CompoundButton button = (FilterCheckBox) second;
                FilterPanel panel = (FilterPanel) first;
                String tag = ((FilterOption) third).key;

                // The checkbox already holds its new state when the click arrives, so a checked
                // box adds its tag and an unchecked one removes it before the filters are
                // re-applied.
                if (button.isChecked()) {
                    panel.selectedTags.add(tag);

                } else {
                    panel.selectedTags.remove(tag);
                }

                panel.applyFilters();

                break;
            }

            case 3: {
                CompoundButton button = (FilterCheckBox) second;
                short days = ((IntervalOption) first).days;
                FilterPanel panel = (FilterPanel) third;

                // Only checking an interval that differs from the stored one writes the preference
                // and re-filters; unchecking, or checking the interval that is already stored,
                // changes nothing.
                if (button.isChecked() && MapUtils.prefs().getInt(180, "activity_interval_days") != days) {
                    MapUtils.prefs().putInt("activity_interval_days", (int) days);
                    panel.applyFilters();
                }

                break;
            }

            default: {
                InputFragment fragment = (InputFragment) first;
                AppDialog dialog = (AppDialog) third;

                String value = String.valueOf(((TextInputEditText) second).getText());

                value = StringUtils.trim(value).toString();

                // Empty or whitespace-only input sets an error on the field and leaves the dialog
                // open without submitting anything.
                if (value.length() == 0) {
                    TextInputEditText input = (TextInputEditText) second;

                    input.setError(fragment.getString(R.string.field_required));
                    break;
                }

                // For valid input, the dialog is closed first, then the trimmed value is submitted
                // in a task launched in the scope of the fragment's lifecycle owner.
                dialog.dismiss();

                ColorStateUtils.launch(StatementBinder.lifecycleScope(fragment.getLifecycleOwner()), null,
                        new SubmitInputTask(fragment, value, null), 3);
            }
        }
    }
}

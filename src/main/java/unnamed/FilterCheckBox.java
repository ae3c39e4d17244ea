/*
 * A Material Chip with only the one-argument constructor; FilterChip builds on it.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.chip.Chip;

/** A checkable filter chip whose state a ClickActionListener mirrors into a FilterPanel. */
public class FilterCheckBox extends Chip {
    public FilterCheckBox(Context context) {
        super(context);
    }
}

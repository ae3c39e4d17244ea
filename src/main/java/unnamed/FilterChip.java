/*
 * A FilterCheckBox that adds nothing beyond its constructor.
 */
package unnamed;

import android.content.Context;

/** A chip of the feed filter dialog. */
public final class FilterChip extends FilterCheckBox {
    public FilterChip(Context context) {
        super(context);
    }
}

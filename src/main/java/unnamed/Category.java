/*
 * Each category carries the string resource id of its label; name() is what gets saved.
 */
package unnamed;

import org.btcmap.beta.R;

/** The place categories the map filter offers; the choice is saved under "category". */
public enum Category {
    ALL(R.string.category_all),
    MERCHANTS(R.string.category_merchants),
    ATMS(R.string.category_atms);

    public final int label;

    Category(int label) {
        this.label = label;
    }
}

/*
 * Holds one shared empty list; adding to it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Menu items the sync handler adds next to the sync item: none. */
public final class ConstantsHolder {
    public static final List items = Collections.emptyList();

    private ConstantsHolder() {
    }
}

/*
 * A mutable static list that starts empty; its order is the preferred sort order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Ids that sort first, in this order; others follow. */
public final class SortOrders {
    public static final List<String> preferred = new ArrayList<>();

    private SortOrders() {
    }
}

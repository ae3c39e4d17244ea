/*
 * Works on Java lists with boxed values; none of the methods change the list they are given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Smallest, largest and sorted copies of lists. */
public final class Aggregates {
    public static Double minOrNull(List<Double> values) {
        Double min = null;
        // Returns null for an empty list; on ties the first value is kept.
        for (Double value : values) if (min == null || value < min) min = value;
        return min;
    }

    public static Double maxOrNull(List<Double> values) {
        Double max = null;
        for (Double value : values) if (max == null || value > max) max = value;
        return max;
    }

    /** A stable sorted copy. */
    public static List sortedWith(List list, Comparator comparator) {
        // Equal elements keep their relative order because List.sort is stable.
        ArrayList copy = new ArrayList(list);
        copy.sort(comparator);
        return copy;
    }
}

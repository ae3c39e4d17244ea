/*
 * Comparator whose ordering rule is picked by kind: kinds 0 to 12 each compare a different element
 * type, and any other kind compares RowRef keys. Most rules sort ascending by a number or key,
 * while kinds 3 and 6 put larger z or higher velocity first. Callers must pass elements of the
 * type the kind expects, since each branch casts both arguments.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = -1;
        switch (this.kind) {
            case 12: {
                View view = (View)first;
                View otherView = (View)second;
                // Orders views from top to bottom by their top edge.
                return view.getTop() - otherView.getTop();
            }
            case 11: {
                // both sides always share the same rank
                Comparable comparable = 0;
                return comparable.compareTo(comparable);
            }
            case 10: {
                // both sides always share the same rank
                Comparable comparable = 2;
                return comparable.compareTo(comparable);
            }
            case 9: {
                LinearVariable linearVariable = (LinearVariable)first;
                LinearVariable otherVariable = (LinearVariable)second;
                // Lower priority values sort first.
                return linearVariable.priority - otherVariable.priority;
            }
            case 8: {
                // entries of type "country" sort first
                return Integer.valueOf(!StatementBinder.areEqual(((AreaAddress)first).type, "country") ? 1 : 0)
                        .compareTo(!StatementBinder.areEqual(((AreaAddress)second).type, "country") ? 1 : 0);
            }
            case 7: {
                Comparable comparable = (Comparable)first;
                Comparable otherComparable = (Comparable)second;
                return comparable.compareTo(otherComparable);
            }
            case 6: {
                ScrollPosition scrollPosition = (ScrollPosition)first;
                ScrollPosition otherPosition = (ScrollPosition)second;
                RecyclerView recyclerView = scrollPosition.recyclerView;
                // Entries with a RecyclerView come before those without, then immediate entries
                // first, then higher velocity first, then shorter distance first.
                if ((recyclerView == null) != (otherPosition.recyclerView == null)) {
                    if (recyclerView != null) return -1;
                    return 1;
                }
                boolean immediate = scrollPosition.immediate;
                if (immediate != otherPosition.immediate) {
                    if (immediate) return -1;
                    return 1;
                }
                int difference = otherPosition.velocity - scrollPosition.velocity;
                if (difference != 0) {
                    return difference;
                }
                difference = scrollPosition.distance - otherPosition.distance;
                if (difference != 0) {
                    return difference;
                }
                return 0;
            }
            case 5: {
                Priority priority = (Priority)first;
                Priority otherPriority = (Priority)second;
                // Ascending by rank.
                return priority.rank - otherPriority.rank;
            }
            case 4: {
                // unknown ids sort after all known ones
                AreaRef areaRef = (AreaRef)first;
                List list = SortOrders.preferred;
                // Example: with preferred [a, b], ids b and z get positions 1 and 2, so b sorts
                // first.
                int indexOf = list.indexOf(areaRef.id);
                Comparable comparable = indexOf == -1 ? list.size() : indexOf;
                int otherIndex = list.indexOf(((AreaRef)second).id);
                return comparable.compareTo(otherIndex == -1 ? list.size() : otherIndex);
            }
            case 3: {
                View view = (View)first;
                View otherView = (View)second;
                WeakHashMap weakHashMap = ViewTags.cache;
                // Higher z sorts first: -1 when this z is larger, 1 when smaller, and 0 when equal
                // or when either is NaN.
                float z = view.getZ();
                float otherZ = otherView.getZ();
                if (!(z > otherZ)) {
                    if (z < otherZ) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            }
            case 2: {
                // the first four characters are not compared
                String string = (String)first;
                String otherString = (String)second;
                int index = 4;
                // Only indexes from 4 up to the shorter length are compared, using
                // StatementBinder.compareChars at the first difference; strings of length 4 or
                // less go straight to the length check.
                int min = Math.min(string.length(), otherString.length());
                while (index < min) {
                    char c = string.charAt(index);
                    char otherChar = otherString.charAt(index);
                    if (c == otherChar) {
                        ++index;
                        continue;
                    }
                    if (StatementBinder.compareChars(c, otherChar) < 0) {
                        return -1;
                    }
                    return 1;
                }
                // With all compared characters equal, the shorter string sorts first. Example:
                // "abcdef" against "wxyzef1" matches at indexes 4 and 5, so the result is -1.
                int length = string.length();
                int otherLength = otherString.length();
                if (length == otherLength) {
                    return 0;
                }
                if (length < otherLength) {
                    return -1;
                }
                return 1;
            }
            case 1: {
                AreaEntry areaEntry = (AreaEntry)first;
                AreaEntry otherEntry = (AreaEntry)second;
                // Ascending by sortKey.
                return areaEntry.sortKey.compareTo(otherEntry.sortKey);
            }
            case 0: {
                int[] array = (int[])first;
                int[] otherArray = (int[])second;
                // Ascending by the first element; both arrays need at least one entry.
                return array[0] - otherArray[0];
            }
        }
        // Kinds outside 0 to 12 fall through to this key comparison.
        return AreaRowMapper.compareKeys(((RowRef)first).key, ((RowRef)second).key);
    }
}

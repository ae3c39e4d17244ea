package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Each kind casts both arguments to its own element type, so using a kind on a list of another
 * type throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte b) {
        this.kind = b;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int n9 = -1;
        switch (this.kind) {
            case 12: {
                View view2 = (View)object;
                View view3 = (View)object2;
                return view2.getTop() - view3.getTop();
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
                LinearVariable linearVariable = (LinearVariable)object;
                LinearVariable linearVariable2 = (LinearVariable)object2;
                return linearVariable.priority - linearVariable2.priority;
            }
            case 8: {
                // entries of type "country" sort first
                return Integer.valueOf(!StatementBinder.areEqual(((AreaAddress)object).type, "country") ? 1 : 0)
                        .compareTo(!StatementBinder.areEqual(((AreaAddress)object2).type, "country") ? 1 : 0);
            }
            case 7: {
                Comparable comparable3 = (Comparable)object;
                Comparable comparable4 = (Comparable)object2;
                return comparable3.compareTo(comparable4);
            }
            case 6: {
                ScrollPosition scrollPosition = (ScrollPosition)object;
                ScrollPosition scrollPosition2 = (ScrollPosition)object2;
                RecyclerView recyclerView = scrollPosition.recyclerView;
                // Order: entries with a RecyclerView first, then immediate ones, then higher
                // velocity, then shorter distance.
                if ((recyclerView == null) != (scrollPosition2.recyclerView == null)) {
                    if (recyclerView != null) return n9;
                    return 1;
                }
                boolean immediate = scrollPosition.immediate;
                if (immediate != scrollPosition2.immediate) {
                    if (immediate) return n9;
                    return 1;
                }
                // Operands are reversed on purpose so a larger velocity sorts earlier, e.g. 50
                // before 20.
                int n2 = scrollPosition2.velocity - scrollPosition.velocity;
                if (n2 != 0) {
                    return n2;
                }
                n2 = scrollPosition.distance - scrollPosition2.distance;
                if (n2 != 0) {
                    return n2;
                }
                return 0;
            }
            case 5: {
                Priority priority = (Priority)object;
                Priority priority2 = (Priority)object2;
                return priority.rank - priority2.rank;
            }
            case 4: {
                // unknown ids sort after all known ones
                AreaRef areaRef = (AreaRef)object;
                List list = SortOrders.preferred;
                int indexOf = list.indexOf(areaRef.id);
                // An id missing from the preferred list ranks as list.size(). With three preferred
                // ids, unknown ids get rank 3, after ranks 0–2, and compare equal to each other.
                Comparable comparable = indexOf == -1 ? list.size() : indexOf;
                int indexOf2 = list.indexOf(((AreaRef)object2).id);
                return comparable.compareTo(indexOf2 == -1 ? list.size() : indexOf2);
            }
            case 3: {
                View view = (View)object;
                View view2 = (View)object2;
                WeakHashMap weakHashMap = ViewTags.cache;
                float z = view.getZ();
                float z2 = view2.getZ();
                // Sorts by descending Z. Equal values, or a NaN on either side, compare as 0.
                if (!(z > z2)) {
                    if (z < z2) {
                        n9 = 1;
                    } else {
                        n9 = 0;
                    }
                }
                return n9;
            }
            case 2: {
                // the first four characters are not compared
                String string = (String)object;
                String string2 = (String)object2;
                // Comparison starts at index 4. For example, "abcdX" against "wxyzA" compares only
                // 'X' with 'A'. If both strings have 4 or fewer characters, only their lengths
                // decide.
                int n12 = 4;
                int min = Math.min(string.length(), string2.length());
                while (n12 < min) {
                    char c = string.charAt(n12);
                    char c2 = string2.charAt(n12);
                    if (c == c2) {
                        ++n12;
                        continue;
                    }
                    if (StatementBinder.compareChars(c, c2) < 0) {
                        return n9;
                    }
                    return 1;
                }
                // When the shared positions match, the shorter string sorts first.
                int length = string.length();
                int length2 = string2.length();
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return n9;
                }
                return 1;
            }
            case 1: {
                AreaEntry areaEntry = (AreaEntry)object;
                AreaEntry areaEntry2 = (AreaEntry)object2;
                return areaEntry.sortKey.compareTo(areaEntry2.sortKey);
            }
            case 0: {
                int[] nArray = (int[])object;
                int[] nArray2 = (int[])object2;
                // Only element 0 of each array is compared, so an empty array throws.
                return nArray[0] - nArray2[0];
            }
        }
        // Every kind not listed above compares RowRef keys.
        return AreaRowMapper.compareKeys(((RowRef)object).key, ((RowRef)object2).key);
    }
}

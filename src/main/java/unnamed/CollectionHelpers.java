/*
 * Static list helpers that build a joined string and read the head element.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/** Joining lists to text and taking their first element. */
public final class CollectionHelpers {
    /** The mask has a bit for each default argument used (prefix, postfix, limit...); nulls stand for "none". */
    public static String joinToString(List list, String separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, int mask) {
        // Null prefix and postfix act as empty. For example, [1, 2, 3] with ", ", "[" and "]"
        // gives "[1, 2, 3]", and an empty list gives "[]".
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) builder.append(separator);
            builder.append(list.get(i));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    public static Object first(List list) {
        // An empty list fails with NoSuchElementException rather than an index error.
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(0);
    }
}

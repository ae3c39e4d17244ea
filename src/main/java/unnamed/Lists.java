/*
 * concat copies first and then second into a new ArrayList, leaving both inputs untouched; EMPTY
 * is Collections.emptyList(), which rejects any change.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Lists {
    public static final java.util.List EMPTY = java.util.Collections.emptyList();

    public static java.util.List concat(java.util.Collection first, java.util.Collection second) {
        java.util.ArrayList list = new java.util.ArrayList(first);
        list.addAll(second);
        return list;
    }
}

/*
 * One static map shared by all callers; a view's entry disappears once the view is garbage
 * collected.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view values kept without holding the views. */
public final class ViewTags {
    public static final WeakHashMap<View, Object> cache = new WeakHashMap<>();

    private ViewTags() {
    }
}

/*
 * Static helpers for preferences, map style keys, lifecycle scopes and range checks; each method
 * stands alone and keeps no state.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class Utils {
    public static AuthPreferenceStore preferences() {
        return MapUtils.getPreferences();
    }

    /** The chosen map style key (pref map_style), "light" by default. */
    public static String mapStyle(AuthPreferenceStore preferences) {
        return preferences.getString("map_style", "light");
    }

    /** A style's name: the last path part of its key or URL, without extension. */
    public static String styleName(String style, android.content.Context context) {
        // lastIndexOf gives -1 when there is no slash, so the name then starts at 0;
        // "styles/dark.json" gives "dark.json".
        String name = style.substring(style.lastIndexOf('/') + 1);
        // Only the last dot is cut: "a.b.json" gives "a.b".
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** A style key's URL; a key that is a URL already stays as it is. */
    public static String styleUrl(String style) {
        return style.contains("://") ? style : "asset://styles/" + style + ".json";
    }

    public static kotlinx.coroutines.CoroutineScope scopeOf(LifecycleHost host) {
        return LifecycleScopes.scopeOf((androidx.lifecycle.LifecycleOwner) host);
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 tests both signs at once, and comparing against size - offset
        // avoids overflowing offset + byteCount. With size 10, offset 4 and byteCount 7 it throws,
        // since 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}

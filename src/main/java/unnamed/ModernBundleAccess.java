/*
 * Reads a StoredState from a Bundle with the class-checked getParcelable overload, which needs API
 * 33.
 */
package unnamed;

import android.os.Bundle;

/** The typed Bundle accessor of API 33 and later. */
public final class ModernBundleAccess {
    public static Object parcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key, StoredState.class);
    }
}

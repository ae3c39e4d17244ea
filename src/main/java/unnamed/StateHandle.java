/*
 * saveState copies each entry of the map held in values into a new bundle through bundleOf, which
 * picks the bundle type from the value. Keys must be strings or the cast fails.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import java.util.Map;

import kotlin.Pair;

/** A view model's saved state: its values (a map in a ValueHolder), saved into a bundle. */
public final class StateHandle {
    public ValueHolder values;

    public Bundle saveState() {
        Bundle out = new Bundle();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) values.value).entrySet()) {
            out.putAll(BundleKt.bundleOf(new Pair((String) entry.getKey(), entry.getValue())));
        }
        return out;
    }
}

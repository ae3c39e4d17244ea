/*
 * Keeps saved-state providers in registration order, each under its own key. performRestore keeps
 * an incoming bundle that consumeRestoredStateForKey then hands out key by key. performSave writes
 * each provider's bundle under its key, on top of any restored entries not yet consumed.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** The saved-state registry: providers by key, saved together into one bundle and handed back by key on restore. */
public final class ResultContainer {
    static final String HANDLES_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider";
    final LinkedHashMap<String, ValueProvider> providers = new LinkedHashMap<>();
    Bundle restored;

    public void put(String key, ValueProvider provider) {
        // A key already present is reported through Checks.failArgument.
        if (providers.containsKey(key)) {
            Checks.failArgument("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    public void registerProvider(String key, ValueProvider provider) {
        put(key, provider);
    }

    public ValueProvider handlesProvider() {
        return providers.get(HANDLES_KEY);
    }

    /** The restored state saved under key, given out once. */
    public Bundle consumeRestoredStateForKey(String key) {
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        // Removing the key means a second call for it returns null; once the last key is taken the
        // whole restored bundle drops to null.
        restored.remove(key);
        if (restored.isEmpty()) {
            restored = null;
        }
        return state;
    }

    public void performRestore(Bundle saved) {
        restored = saved;
    }

    public Bundle performSave() {
        Bundle out = new Bundle();
        if (restored != null) {
            // Restored entries nobody consumed are copied first so they survive another save; a
            // provider with the same key then overwrites its entry.
            out.putAll(restored);
        }
        for (Map.Entry<String, ValueProvider> entry : providers.entrySet()) {
            out.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        return out;
    }
}

/*
 * Connects the registry to the owner's HandlesViewModel. restoreState merges the registry's saved
 * bundle into restoredState once. saveState writes restoredState plus each live handle's saved
 * bundle under its key, then allows the next restore.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

/** Saves and restores all saved-state handles of a store owner under one registry key. */
public final class HandlesProvider implements ValueProvider {
    public final ResultContainer registry;
    public final ModelStoreOwner owner;
    public Bundle restoredState;
    boolean restored;

    public HandlesProvider(ResultContainer registry, ModelStoreOwner owner) {
        this.registry = registry;
        this.owner = owner;
    }

    public void restoreState() {
        // Blocks a second restore until saveState clears the flag.
        if (restored) {
            return;
        }
        Bundle state = registry.consumeRestoredStateForKey(ResultContainer.HANDLES_KEY);
        Bundle merged = new Bundle();
        if (restoredState != null) {
            merged.putAll(restoredState);
        }
        // Registry state is put last, so on a key clash it replaces the earlier restored entry.
        if (state != null) {
            merged.putAll(state);
        }
        restoredState = merged;
        restored = true;
        BtcMapUtils.handlesViewModel(owner);
    }

    @Override
    public Bundle saveState() {
        Bundle out = new Bundle();
        if (restoredState != null) {
            out.putAll(restoredState);
        }
        // Live handles overwrite restored entries with the same key, so current state takes
        // precedence.
        for (Map.Entry<String, Object> entry : BtcMapUtils.handlesViewModel(owner).handles.entrySet()) {
            out.putBundle(entry.getKey(), ((StateHandle) entry.getValue()).saveState());
        }
        // Cleared so the next restoreState reads the registry again.
        restored = false;
        return out;
    }
}

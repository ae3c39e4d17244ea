/*
 * Maps keys to models. clear calls onCleared on each ScreenModel before dropping all entries,
 * while other values are simply removed.
 */
package unnamed;

import java.util.HashMap;

/** Holds view models by key; clearing it ends them. */
public final class ModelStore {
    final HashMap<String, Object> models = new HashMap<>();

    public Object get(String key) {
        return models.get(key);
    }

    public void put(String key, Object model) {
        models.put(key, model);
    }

    public void clear() {
        for (Object model : models.values()) {
            if (model instanceof ScreenModel) {
                ((ScreenModel) model).onCleared();
            }
        }
        models.clear();
    }
}

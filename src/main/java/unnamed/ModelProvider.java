/*
 * Returns the model stored under a key if it is of the requested class; otherwise it builds one
 * with the factory and stores it. The Kotlin class overloads convert to a Java Class and take the
 * same path.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Looks a view model up in a store by key, creating it with the factory the first time. */
public final class ModelProvider {
    public final ModelStore store;
    public final ModelFactory factory;
    public final CreationArgs extras;
    public Object context;

    public ModelProvider(ModelStore store, ModelFactory factory, CreationArgs extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public ModelProvider(Object context) {
        this(null, null, null);
        this.context = context;
    }

    public Object get(KotlinClassRef modelClass, String key) {
        return get(modelClass.jClass, key);
    }

    public Object get(KClass modelClass, String key) {
        return get(JvmClassMappingKt.getJavaClass(modelClass), key);
    }

    public Object get(Class modelClass, String key) {
        Object model = store.get(key);
        // A miss gives null, which isInstance rejects, so a miss and a model of another class both
        // lead to creation.
        if (modelClass.isInstance(model)) {
            return model;
        }
        CreationArgs args = new CreationArgs();
        args.map.putAll(extras.map);
        // The extras are copied into a fresh map before the key is added under VIEW_MODEL_KEY, so
        // extras itself is never changed.
        args.map.put(BtcMapUtils.VIEW_MODEL_KEY, key);
        model = factory.create(modelClass, args);
        store.put(key, model);
        return model;
    }
}

// Stand-in for MapLibre's Layer: keeps its id, properties and filter.
package org.maplibre.android.style.layers;

import java.util.HashMap;

public abstract class Layer {
    private final String id;
    private final HashMap<String, Object> properties = new HashMap<>();
    private Object[] filter;

    protected Layer(String id) {
        this.id = id;
    }

    /** The UI-thread check made before a filter is set; nothing to check here. */
    public static void checkThread() {
    }

    public String getId() { return id; }

    /**
     * Values are only stored by name here, whereas MapLibre passes them to its native renderer.
     */
    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) properties.put(value.name, value.value);
    }

    public Object getProperty(String name) { return properties.get(name); }

    public void nativeSetFilter(Object[] filter) { this.filter = filter; }

    public Object[] getFilter() { return filter; }
}

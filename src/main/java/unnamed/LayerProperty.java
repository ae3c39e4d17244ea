/*
 * Passes name and value unchanged to MapLibre's PropertyValue; typed as Object so that any value
 * fits.
 */
package unnamed;

import org.maplibre.android.style.layers.PropertyValue;

/** One named property of a map layer. */
public class LayerProperty extends PropertyValue<Object> {
    public LayerProperty(String name, Object value) {
        super(name, value);
    }
}

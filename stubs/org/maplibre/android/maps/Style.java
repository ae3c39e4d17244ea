// Stand-in for MapLibre's Style: keeps the style's images, sources and layers; loads nothing.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

public class Style {
    boolean fullyLoaded;

    private final MapLibreMap map;
    private final String uri;
    private final HashMap<String, Bitmap> images = new HashMap<>();
    private final LinkedHashMap<String, GeoJsonSource> sources = new LinkedHashMap<>();
    private final LinkedHashMap<String, Layer> layers = new LinkedHashMap<>();

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    Style(MapLibreMap map, String uri) {
        this.map = map;
        this.uri = uri;
    }

    public String getUri() { return uri; }

    public boolean isFullyLoaded() { return fullyLoaded; }

    public Bitmap getImage(String id) { return images.get(id); }

    public void addImage(String id, Bitmap image) {
        images.put(id, image);
        map.triggerRepaint();
    }

    public void addSource(GeoJsonSource source) {
        // A duplicate id silently replaces the earlier source here, whereas MapLibre throws
        // CannotAddSourceException.
        sources.put(source.getId(), source);
        source.attach(map);
        map.triggerRepaint();
    }

    public GeoJsonSource getSource(String id) { return sources.get(id); }

    public void addLayer(Layer layer) {
        // A duplicate id silently replaces the earlier layer here, whereas MapLibre throws
        // CannotAddLayerException.
        layers.put(layer.getId(), layer);
        map.triggerRepaint();
    }

    public Layer getLayer(String id) { return layers.get(id); }
}

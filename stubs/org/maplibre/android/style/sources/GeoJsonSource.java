// Stand-in for MapLibre's GeoJsonSource: keeps its GeoJSON text and repaints the map when it changes.
package org.maplibre.android.style.sources;

import org.maplibre.android.maps.MapLibreMap;

public class GeoJsonSource {
    private final String id;
    private String geoJson;
    private MapLibreMap map;

    public GeoJsonSource(String id) {
        this(id, "{\"type\":\"FeatureCollection\",\"features\":[]}");
    }

    public GeoJsonSource(String id, String geoJson) {
        this.id = id;
        this.geoJson = geoJson;
    }

    public String getId() { return id; }

    public String getGeoJson() { return geoJson; }

    /**
     * Stores the string as given without parsing it, unlike MapLibre, whose native source parses
     * the GeoJSON.
     */
    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
        if (map != null) map.triggerRepaint();
    }

    /** Called by the style the source is added to. */
    public void attach(MapLibreMap map) { this.map = map; }
}

/*
 * Maps each data kind to its bundled file name. The LinkedHashMap keeps iteration in the order
 * places, areas, events, comments.
 */
package unnamed;

import java.util.LinkedHashMap;

/** The bundled JSON assets by kind. */
public final class AssetCatalog {
    public static final LinkedHashMap<String, String> FILES = new LinkedHashMap<>();

    static {
        FILES.put("places", "places.json");
        FILES.put("areas", "areas.json");
        FILES.put("events", "events.json");
        FILES.put("comments", "comments.json");
    }
}

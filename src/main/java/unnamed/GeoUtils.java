/*
 * Turns an area's GeoJSON text into a Shape holding polygons, each a list of rings of points.
 * parseShape parses the text with Gson and hands the root to collect. collect recurses through
 * FeatureCollection and Feature wrappers and stops at Polygon or MultiPolygon geometry, where
 * rings builds the point lists. Polygons are appended in document order to one shared list.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.geojson.Point;

/** Reads an area's GeoJSON geometry (Polygon, MultiPolygon, or a Feature/FeatureCollection of them). */
public final class GeoUtils {
    public static Shape parseShape(AreaRow area) {
        List<List<List<Point>>> polygons = new ArrayList<>();
        // A null geoJson yields a Shape with no polygons, and nothing is parsed.
        if (area.geoJson != null) collect(JsonParser.parseString(area.geoJson), polygons);
        return new Shape(polygons);
    }

    private static void collect(JsonElement element, List<List<List<Point>>> polygons) {
        // Elements that are not objects, such as a JSON null geometry, add nothing.
        if (!element.isJsonObject()) return;
        JsonObject object = element.getAsJsonObject();
        // A missing type becomes an empty string, which matches no branch, so the object is
        // ignored.
        String type = object.has("type") ? object.get("type").getAsString() : "";
        if (type.equals("FeatureCollection")) {
            for (JsonElement feature : object.getAsJsonArray("features")) collect(feature, polygons);
        } else if (type.equals("Feature")) {
            collect(object.get("geometry"), polygons);
        } else if (type.equals("Polygon")) {
            polygons.add(rings(object.getAsJsonArray("coordinates")));
        } else if (type.equals("MultiPolygon")) {
            // Each MultiPolygon member becomes its own polygon entry, so a MultiPolygon of three
            // parts adds three polygons.
            for (JsonElement polygon : object.getAsJsonArray("coordinates")) polygons.add(rings(polygon.getAsJsonArray()));
        }
    }

    private static List<List<Point>> rings(JsonArray coordinates) {
        List<List<Point>> rings = new ArrayList<>();
        for (JsonElement ring : coordinates) {
            List<Point> points = new ArrayList<>();
            for (JsonElement position : ring.getAsJsonArray()) {
                JsonArray xy = position.getAsJsonArray();
                // GeoJSON positions list longitude first. Only the first two numbers are read, so
                // any altitude is dropped.
                points.add(Point.fromLngLat(xy.get(0).getAsDouble(), xy.get(1).getAsDouble()));
            }
            rings.add(points);
        }
        return rings;
    }
}

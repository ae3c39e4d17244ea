package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

/**
 * Runs one of two jobs, chosen by kind. With 0 it migrates the database held by target, and value
 * is the starting schema version. With anything else it builds the cluster background layer for
 * the GeoJsonSource in target, and value selects the color.
 */
public final class ClusterLayerMigration implements TaskCallable {
    public final byte kind;
    public final Object target;
    public final int value;

    public ClusterLayerMigration(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object call() {
        byte b = this.kind;
        int i = this.value;
        Object obj = this.target;
        switch (b) {
            case 0:
                SqlDatabase db = ((DatabaseHolder) obj).database;
                // Applies every schema step from the given version up to 102.
                while (i < 102) {
                    // Each pass moves the schema from version i to i+1. A start below 100 fails at
                    // once, and a start of 102 or more does nothing.
                    if (i == 100) {
                        MapUtils.execute(db, "\n                        CREATE TABLE area (\n                            id INTEGER PRIMARY KEY NOT NULL,\n                            name TEXT NOT NULL,\n                            type TEXT NOT NULL,\n                            url_alias TEXT NOT NULL,\n                            icon TEXT,\n                            icon_wide TEXT,\n                            website_url TEXT NOT NULL,\n                            description TEXT,\n                            bbox_west REAL,\n                            bbox_south REAL,\n                            bbox_east REAL,\n                            bbox_north REAL,\n                            updated_at TEXT NOT NULL,\n                            deleted_at TEXT\n                        );\n                        ");
                    } else if (i == 101) {
                        MapUtils.execute(db, "ALTER TABLE area ADD COLUMN geo_json TEXT;");
                        MapUtils.execute(db, "UPDATE area SET updated_at = '2000-01-01T00:00:00Z';");
                    } else {
                        // The checked Exception leaves call() unwrapped, and user_version is not
                        // bumped for the failing step.
                        throw rethrow(new Exception(Strings.concatInt(i, "migration is missing for version ")));
                    }
                    i++;
                    // The version is written after every step, so it always names the last step
                    // that ran.
                    MapUtils.execute(db, "PRAGMA user_version=" + i + ';');
                }
                return Unit.INSTANCE;
            default:
                CircleLayer circleLayer = new CircleLayer("event_cluster_background", ((GeoJsonSource) obj).getId());
                LayerProperty[] layerPropertyArr = {ColorAttributes.colorFor(i), new NamedValueException("circle-radius", Float.valueOf(23.0f))};
                circleLayer.setProperties(layerPropertyArr);
                LiteralExpression literalExpression = new LiteralExpression("point_count");
                FilterExpression filterExpression = new FilterExpression("has", literalExpression);
                Integer num = 1;
                // With the "all" head below, the filter is ["all", ["has", "point_count"], [">=",
                // ["to-number", ["get", "point_count"]], 1]], so only features carrying a point
                // count of at least 1 are drawn.
                FilterExpression filterExpression2 = new FilterExpression(">=", new FilterExpression("to-number", FilterExpression.get("point_count")), new LiteralExpression(num));
                Layer.checkThread();
                ArrayList arrayList = new ArrayList();
                arrayList.add("all");
                FilterExpression[] filterExpressionArr = {filterExpression, filterExpression2};
                for (int index = 0; index < 2; index++) {
                    FilterExpression filterExpression3 = filterExpressionArr[index];
                    // Literal expressions go in as plain values and all others as nested arrays.
                    if (filterExpression3 instanceof LiteralExpression) {
                        arrayList.add(((LiteralExpression) filterExpression3).toLiteral());
                    } else {
                        arrayList.add(filterExpression3.toArrayValue());
                    }
                }
                circleLayer.nativeSetFilter(arrayList.toArray());
                return circleLayer;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast, so the exception keeps its real type. The RuntimeException
        // return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}

package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

public final class ClusterLayerMigration implements TaskCallable {
    /**
     * 0 selects the schema migration; any other value selects the layer build.
     */
    public final byte kind;
    /**
     * A DatabaseHolder for kind 0, otherwise a GeoJsonSource.
     */
    public final Object target;
    /**
     * Start schema version for kind 0; for other kinds it is passed to ColorAttributes.colorFor.
     */
    public final int value;

    public ClusterLayerMigration(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                SqlDatabase db = ((DatabaseHolder) target).database;
                int version = value;
                // Applies every schema step from the given version up to 102.
                while (version < 102) {
                    // Each pass moves the schema from version to version+1. A start below 100
                    // fails at once, and a start of 102 or more does nothing.
                    if (version == 100) {
                        MapUtils.execute(db, "\n                        CREATE TABLE area (\n                            id INTEGER PRIMARY KEY NOT NULL,\n                            name TEXT NOT NULL,\n                            type TEXT NOT NULL,\n                            url_alias TEXT NOT NULL,\n                            icon TEXT,\n                            icon_wide TEXT,\n                            website_url TEXT NOT NULL,\n                            description TEXT,\n                            bbox_west REAL,\n                            bbox_south REAL,\n                            bbox_east REAL,\n                            bbox_north REAL,\n                            updated_at TEXT NOT NULL,\n                            deleted_at TEXT\n                        );\n                        ");
                    } else if (version == 101) {
                        // Adds the geo_json column, then gives every existing row the same fixed
                        // updated_at value.
                        MapUtils.execute(db, "ALTER TABLE area ADD COLUMN geo_json TEXT;");
                        MapUtils.execute(db, "UPDATE area SET updated_at = '2000-01-01T00:00:00Z';");
                    } else {
                        // rethrow lets this checked Exception leave call() without a throws
                        // clause.
                        throw rethrow(new Exception(Strings.concatInt(version, "migration is missing for version ")));
                    }
                    version++;
                    MapUtils.execute(db, "PRAGMA user_version=" + version + ';');
                }
                return Unit.INSTANCE;
            default:
                // The layer reads from the source passed as target, looked up by that source's id.
                CircleLayer circleLayer = new CircleLayer("event_cluster_background", ((GeoJsonSource) target).getId());
                // Color comes from value; the radius is fixed at 23.
                LayerProperty[] properties = {ColorAttributes.colorFor(value), new NamedValueException("circle-radius", Float.valueOf(23.0f))};
                circleLayer.setProperties(properties);
                LiteralExpression literalExpression = new LiteralExpression("point_count");
                FilterExpression hasPointCount = new FilterExpression("has", literalExpression);
                // to-number converts point_count before the comparison, so a point_count stored as
                // a string can still pass the test of at least 1.
                FilterExpression minPointCount = new FilterExpression(">=", new FilterExpression("to-number", FilterExpression.get("point_count")), new LiteralExpression(1));
                // Checks the calling thread before the native filter is set.
                Layer.checkThread();
                ArrayList filter = new ArrayList();
                // The filter is built in expression array form: "all" followed by each condition,
                // so a feature must meet both conditions.
                filter.add("all");
                FilterExpression[] conditions = {hasPointCount, minPointCount};
                for (int index = 0; index < 2; index++) {
                    FilterExpression condition = conditions[index];
                    // A literal condition adds its raw value through toLiteral; any other
                    // condition adds its array form.
                    if (condition instanceof LiteralExpression) {
                        filter.add(((LiteralExpression) condition).toLiteral());
                    } else {
                        filter.add(condition.toArrayValue());
                    }
                }
                // The finished array is handed to the native layer in one call.
                circleLayer.nativeSetFilter(filter.toArray());
                return circleLayer;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

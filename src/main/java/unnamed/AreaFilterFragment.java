/*
 * Loads the places page in two queries. The first reads every live area that has a box, publishes
 * them as the screen's area list and keeps the boxes of the selected ones. The second walks places
 * changed since the given time, newest first, and keeps the name and updated_at of those inside
 * any kept box. RootFragment supplies the database, the since value and the selection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The feed's places page: places changed within the interval, inside the selected areas if any. */
public final class AreaFilterFragment extends RootFragment {
    public AreaFilterFragment() {
        super(true);
    }

    @Override
    protected List<String[]> load(DatabaseHolder database, String since, Set<String> selected) {
        List<Area> all = new ArrayList<>();
        List<double[]> boxes = new ArrayList<>();
        try (SqliteStatement statement = database.database.prepare("SELECT id, name, bbox_south, bbox_west, bbox_north, bbox_east FROM area"
                + " WHERE deleted_at IS NULL AND bbox_south IS NOT NULL ORDER BY name;")) {
            while (statement.step()) {
                Area area = new Area(statement.getString(0), statement.getString(1));
                all.add(area);
                // Only selected areas contribute boxes, but every area still goes into the list so
                // the filter can offer it.
                if (selected.contains(area.id)) {
                    boxes.add(new double[]{statement.getDouble(2), statement.getDouble(3), statement.getDouble(4), statement.getDouble(5)});
                }
            }
        }
        areas = all;
        List<String[]> rows = new ArrayList<>();
        try (SqliteStatement statement = database.database.prepare("SELECT COALESCE(name, ''), updated_at, lat, lon FROM place"
                + " WHERE deleted_at IS NULL AND julianday(updated_at) >= julianday(?1) ORDER BY julianday(updated_at) DESC;")) {
            statement.bindText(1, since);
            // The loop stops once 200 rows are kept. Places filtered out by the boxes do not count
            // toward that cap.
            while (statement.step() && rows.size() < 200) {
                double lat = statement.getDouble(2);
                double lon = statement.getDouble(3);
                // With nothing selected, every place passes. Otherwise a place must fall inside at
                // least one south, west, north, east box, edges included. For example, lat 10 and
                // lon 20 pass the box {5, 15, 10, 25}.
                boolean inside = boxes.isEmpty();
                for (double[] box : boxes) {
                    inside |= lat >= box[0] && lon >= box[1] && lat <= box[2] && lon <= box[3];
                }
                if (inside) {
                    rows.add(new String[]{statement.getString(0), statement.getString(1)});
                }
            }
        }
        return rows;
    }
}

/*
 * Groups unrelated static helpers. They map a database row to a PlaceRow, pass map bounds through
 * unchanged, trim label text and fetch the icon typeface. Only map reads data: it takes columns by
 * fixed position, so a change to the select list must be matched here.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class PlaceRowMapper {
    /** Reads a place row selected in the column order of PrefAndPlaceDao.getPlaceById. */
    public static PlaceRow map(Statement statement) {
        // Columns 0 to 5 are read with no null checks, so id, bundled, updated time, lat, lon and
        // icon must be present. Column 2 must parse as a zoned date-time or parsing throws. Column
        // 1 becomes true for any nonzero value, such as 1 or 2.
        return new PlaceRow(statement.getLong(0), statement.getLong(1) != 0L,
                java.time.ZonedDateTime.parse(statement.getString(2)), statement.getDouble(3),
                statement.getDouble(4), statement.getString(5), StatementBinder.getNullableString(statement, 6),
                json(statement, 7), StatementBinder.getNullableZonedDateTime(statement, 8),
                StatementBinder.getNullableString(statement, 9), StatementBinder.getNullableString(statement, 10),
                json(statement, 11), StatementBinder.getNullableString(statement, 12),
                StatementBinder.getNullableString(statement, 13), StatementBinder.getNullableString(statement, 14),
                StatementBinder.getNullableString(statement, 15), StatementBinder.getNullableString(statement, 16),
                StatementBinder.getNullableString(statement, 17), StatementBinder.getNullableString(statement, 18),
                StatementBinder.getNullableString(statement, 19),
                StatementBinder.getNullableZonedDateTime(statement, 20), StatementBinder.getNullableLong(statement, 21),
                StatementBinder.getNullableString(statement, 22), StatementBinder.getNullableString(statement, 23),
                StatementBinder.getNullableZonedDateTime(statement, 24));
    }

    private static com.google.gson.JsonElement json(Statement statement, int column) {
        // The JSON is parsed on every read. A null column gives Java null rather than JSON null,
        // and malformed text makes the parser throw.
        return statement.isNull(column) ? null : com.google.gson.JsonParser.parseString(statement.getString(column));
    }

    /** The visible region's bounds as the layers query them. */
    public static org.maplibre.android.geometry.LatLngBounds toBounds(org.maplibre.android.geometry.LatLngBounds bounds) {
        return bounds;
    }

    /** The row's label text (its address for places); null stays null. */
    public static String applyLabel(android.content.Context context, String label) {
        // Trims whitespace from both ends; for example, " abc " becomes "abc".
        return label == null ? null : label.trim();
    }

    public static android.graphics.Typeface iconTypeface() {
        return TypefaceUtils.icons();
    }
}

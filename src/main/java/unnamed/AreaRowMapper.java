/*
 * Static helpers with no shared state. They cover the area row mapper, thin wrappers that create
 * or cancel coroutine scope holders, a theme attribute lookup, an undispatched context switch for
 * flows, and a null-first comparison.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class AreaRowMapper {
    /**
     * Reads an area row selected as id, name, type, url_alias, icon, icon_wide, website_url,
     * description, bbox_west, bbox_south, bbox_east, bbox_north, geo_json, updated_at, deleted_at.
     */
    public static AreaRow map(Statement statement) {
        // Columns 4, 5, 7, 8 to 12 and 14 may be NULL. Column 13 must hold an ISO zoned date-time,
        // or ZonedDateTime.parse throws DateTimeParseException.
        return new AreaRow(statement.getLong(0), statement.getString(1), statement.getString(2),
                statement.getString(3), StatementBinder.getNullableString(statement, 4),
                StatementBinder.getNullableString(statement, 5), statement.getString(6),
                StatementBinder.getNullableString(statement, 7), nullableDouble(statement, 8),
                nullableDouble(statement, 9), nullableDouble(statement, 10), nullableDouble(statement, 11),
                StatementBinder.getNullableString(statement, 12),
                java.time.ZonedDateTime.parse(statement.getString(13)),
                StatementBinder.getNullableZonedDateTime(statement, 14));
    }

    private static Double nullableDouble(Statement statement, int column) {
        // The null check comes first so that a NULL bound stays null instead of being read as a
        // number.
        return statement.isNull(column) ? null : statement.getDouble(column);
    }

    public static JobScope scopeOf(kotlin.coroutines.CoroutineContext context) {
        return new JobScope(context);
    }

    public static CoroutineScopeHolder createScope(kotlin.coroutines.CoroutineContext context) {
        return new CoroutineScopeHolder(context);
    }

    public static void cancel(CoroutineScopeHolder scope) {
        // Cancels with no cause, so kotlinx ends the scope's job with a default
        // CancellationException.
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
    }

    public static AreaRow mapArea(Statement statement) {
        return map(statement);
    }

    public static int resolveInteger(android.content.Context context, int attr, int fallback) {
        android.util.TypedValue value = new android.util.TypedValue();
        // References are followed, and value.data is the raw data word. An attribute missing from
        // the theme returns fallback.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : fallback;
    }

    public static Object emitAll(kotlin.coroutines.CoroutineContext context, Object value, Object threadState,
            kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.flow.internal.ChannelFlowKt.withContextUndispatched(context, value, threadState, block, continuation);
    }

    /** Null-first natural order. */
    public static int compareKeys(Comparable first, Comparable second) {
        // The identity check comes first, so two nulls compare equal. After that, null sorts
        // before everything: compareKeys(null, 5) is -1 and compareKeys(5, null) is 1.
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}

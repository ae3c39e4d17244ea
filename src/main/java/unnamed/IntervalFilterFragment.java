/*
 * load returns up to 200 rows of [place name, then ': ', then comment text; created_at] for
 * comments that are not deleted and were created at or after since.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/** The feed's comments page: comments written within the interval, newest first. */
public final class IntervalFilterFragment extends RootFragment {
    public IntervalFilterFragment() {
        super(false);
    }

    @Override
    protected List<String[]> load(DatabaseHolder database, String since, Set<String> selected) {
        // The LEFT JOIN with COALESCE keeps comments that have no place, which show as ': '
        // followed by the text; julianday compares the values as points in time rather than as
        // text.
        return query(database.database, "SELECT COALESCE(place.name, '') || ': ' || comment.comment, comment.created_at"
                + " FROM comment LEFT JOIN place ON place.id = comment.place_id"
                + " WHERE comment.deleted_at IS NULL AND julianday(comment.created_at) >= julianday(?1)"
                + " ORDER BY julianday(comment.created_at) DESC LIMIT 200;", since);
    }
}

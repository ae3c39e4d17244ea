/*
 * Carries the count and duration of a place import as its own type, separate from the other
 * MapImportReports.
 */
package unnamed;

import java.time.Duration;

/** The report of the place import. */
public final class PlaceImportReport extends MapImportReport {
    public PlaceImportReport(long count, Duration duration) {
        super(count, duration);
    }
}

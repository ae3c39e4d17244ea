/*
 * Pairs an import's row count with its duration. toString truncates the duration to whole
 * milliseconds, e.g. "120 rows in 35 ms".
 */
package unnamed;

import java.time.Duration;

/** How many rows an import added and how long it took. */
public class MapImportReport {
    public final long count;
    public final Duration duration;

    public MapImportReport(long count, Duration duration) {
        this.count = count;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return count + " rows in " + duration.toMillis() + " ms";
    }
}

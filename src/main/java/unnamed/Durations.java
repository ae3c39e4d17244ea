/*
 * Builds client timeouts in whole seconds.
 */
package unnamed;

import java.time.Duration;

/** Builds client timeouts. */
public final class Durations {
    public static Duration ofSeconds(long seconds) {
        return Duration.ofSeconds(seconds);
    }
}

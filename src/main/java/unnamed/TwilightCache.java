/*
 * Both fields stay at false and 0 until a caller fills them.
 */
package unnamed;

/** The last day/night answer and when it must be computed again. */
public final class TwilightCache {
    public boolean isNight;
    public long expiresAt;
}

/*
 * Carries no data; INSTANCE is the single shared value, recognised by identity.
 */
package unnamed;

/** The one entry BtcMapUtils.addStaticEntry puts into an AttributeMap. */
public final class StaticEntry {
    public static final StaticEntry INSTANCE = new StaticEntry();
}

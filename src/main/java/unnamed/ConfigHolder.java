/*
 * Mutable holder for one Config, exposed as a public field without accessors.
 */
package unnamed;

public final class ConfigHolder {

    public Config config;
}

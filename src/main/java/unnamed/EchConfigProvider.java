/*
 * Exposes a host's ECH config list as raw bytes.
 */
package unnamed;

/** The ECH config list of a host, in wire form. */
public interface EchConfigProvider {
    byte[] toBytes();
}

/*
 * Wraps a cipher suite's Java name. instances is a shared insertion-ordered map, not synchronized,
 * that the constructor does not fill.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A TLS cipher suite by its Java name; instances is the registry by name. */
public final class CipherSuite {
    public static final Map<String, CipherSuite> instances = new LinkedHashMap<>();
    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }
}

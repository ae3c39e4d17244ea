/*
 * Turns a list of protocols into their ALPN name strings by delegating to ConscryptSocketSupport.
 */
package unnamed;

import java.util.List;

/** Protocol names as ALPN announces them. */
public final class PlatformHolder {
    public static List<String> protocolNames(List protocols) {
        return ConscryptSocketSupport.protocolNames(protocols);
    }
}

/*
 * Implementations configure an SSLSocket before its handshake and report the negotiated protocol
 * afterwards; isAlpnSupported covers the platform as a whole.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/** Sets up TLS extensions (ALPN, session tickets, ECH) on a platform socket. */
public interface SocketPlatform {
    String selectedProtocol(SSLSocket socket);

    boolean isSupported(SSLSocket socket);

    void configureSocket(SSLSocket socket, String hostname, List protocols, EchConfigProvider echConfig);

    boolean isAlpnSupported();
}

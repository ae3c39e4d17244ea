/*
 * create may fail with NoSuchMethodException; matchesSocket decides which sockets a factory
 * handles.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

/** Makes a TlsSocketAdapter for the sockets it matches. */
public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket socket);

    TlsSocketAdapter create(SSLSocket socket) throws NoSuchMethodException;
}

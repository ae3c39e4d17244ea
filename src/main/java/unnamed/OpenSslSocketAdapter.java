/*
 * Configures and queries sockets of one class through Method handles found once in the
 * constructor. A missing method therefore fails construction with NoSuchMethodException instead of
 * failing later. Reflection failures at call time are rethrown as AssertionError.
 */
package unnamed;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** Drives Conscrypt's OpenSSLSocketImpl through reflection: tickets, SNI host name and ALPN. */
public final class OpenSslSocketAdapter implements TlsSocketAdapter {
    public final Class socketClass;
    final Method setUseSessionTickets;
    final Method setHostname;
    final Method getAlpnSelectedProtocol;
    final Method setAlpnProtocols;

    public OpenSslSocketAdapter(Class socketClass) throws NoSuchMethodException {
        this.socketClass = socketClass;
        // getDeclaredMethod finds the method only on socketClass itself, public or not; the others
        // use getMethod, which also searches inherited public methods.
        setUseSessionTickets = socketClass.getDeclaredMethod("setUseSessionTickets", boolean.class);
        setHostname = socketClass.getMethod("setHostname", String.class);
        getAlpnSelectedProtocol = socketClass.getMethod("getAlpnSelectedProtocol");
        setAlpnProtocols = socketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    @Override
    public String selectedProtocol(SSLSocket socket) {
        try {
            byte[] bytes = (byte[]) getAlpnSelectedProtocol.invoke(socket);
            // A null byte array yields null; otherwise the bytes decode as UTF-8.
            return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isSupported(SSLSocket socket) {
        return socketClass.isInstance(socket);
    }

    @Override
    public void configureSocket(SSLSocket socket, String hostname, List protocols, EchConfigProvider echConfig) {
        // Sockets of other classes are left untouched, with no error.
        if (!isSupported(socket)) {
            return;
        }
        try {
            // Session tickets are turned on for every configured socket, and a host name is set
            // only when hostname is non-null.
            setUseSessionTickets.invoke(socket, true);
            if (hostname != null) {
                setHostname.invoke(socket, hostname);
            }
            setAlpnProtocols.invoke(socket, (Object) ConscryptSocketSupport.encodeProtocols(protocols));
        } catch (ReflectiveOperationException | java.io.EOFException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isAlpnSupported() {
        return true;
    }
}

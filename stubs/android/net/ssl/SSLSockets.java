// Stand-in for Android's android.net.ssl.SSLSockets in its API 37 form (adds setEchConfigList).
package android.net.ssl;

import javax.net.ssl.SSLSocket;

public final class SSLSockets {
    private SSLSockets() {
    }

    public static boolean isSupportedSocket(SSLSocket socket) {
        return socket.getClass().getName().contains("conscrypt");
    }

    public static void setUseSessionTickets(SSLSocket socket, boolean useSessionTickets) {
        invoke(socket, "setUseSessionTickets", boolean.class, useSessionTickets);
    }

    public static void setEchConfigList(SSLSocket socket, EchConfigList echConfigList) {
        invoke(socket, "setEchConfigList", byte[].class, echConfigList.toBytes());
    }

    private static void invoke(SSLSocket socket, String name, Class type, Object value) {
        if (!isSupportedSocket(socket)) {
            throw new IllegalArgumentException("Socket is not a platform TLS socket: " + socket);
        }
        try {
            socket.getClass().getMethod(name, type).invoke(socket, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}

/*
 * Looks the method up again on every call and invokes it statically with a null receiver.
 */
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.SSLSockets;

import java.lang.reflect.InvocationTargetException;

import javax.net.ssl.SSLSocket;

/** The platform's SSLSockets.setEchConfigList (API 37, absent from the API 35 android.jar), called through reflection. */
public final class EchSockets {
    /**
     * Static helpers only; no instances.
     */
    private EchSockets() {
    }

    public static void setEchConfigList(SSLSocket socket, EchConfigList echConfigList) {
        try {
            SSLSockets.class.getMethod("setEchConfigList", SSLSocket.class, EchConfigList.class).invoke(null, socket, echConfigList);
        } catch (InvocationTargetException e) {
            // Unwraps the method's own failure: runtime exceptions are rethrown as they are, and
            // checked ones are wrapped in IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // A lookup or access failure, such as the method missing from the running platform,
            // becomes UnsupportedOperationException.
            throw new UnsupportedOperationException("ECH needs API 37", e);
        }
    }
}

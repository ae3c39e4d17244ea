/*
 * Adapts an SSLSocket to the SocketPlatform calls through Android's SSLSockets and SSLParameters
 * APIs, and a kind byte chooses between two variants in each method. Kind 0 tolerates an
 * UnsupportedOperationException when it reads the negotiated protocol, and it always reports ALPN
 * as supported. Any other kind also applies ECH configuration when both a hostname and a provider
 * are given, and it reports ALPN support only from SDK level 37. configureSocket turns session
 * tickets on and sets the application protocol list before a handshake, and selectedProtocol reads
 * the result afterwards.
 */
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.InvalidEchDataException;
import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter implements SocketPlatform {

   /**
    * Selects the branch in every switch below: 0 picks the first case, and any other value picks
    * the default branch.
    */
   public final byte kind;

   public AlpnSocketAdapter(final byte kind) {
      super();

      this.kind = kind;
   }

   @Override
   public final String selectedProtocol(final SSLSocket socket) {
      String selected = null;
      switch (kind) {
         case 0:
            try {
               String applicationProtocol = socket.getApplicationProtocol();
               if (applicationProtocol != null && !applicationProtocol.equals("")) {
                  selected = applicationProtocol;
               }
            } catch (UnsupportedOperationException ignored) {
            }
            return selected;
         // Unlike kind 0, this branch lets an UnsupportedOperationException propagate to the
         // caller.
         default: {
            String applicationProtocol = socket.getApplicationProtocol();
            return applicationProtocol != null && !applicationProtocol.equals("") ? applicationProtocol : selected;
         }
      }
   }

   @Override
   public final boolean isSupported(final SSLSocket sslSocket) {
      // Both kinds give the same answer from SSLSockets.isSupportedSocket.
      switch (kind) {
         case 0:
            return SSLSockets.isSupportedSocket(sslSocket);
         default:
            return SSLSockets.isSupportedSocket(sslSocket);
      }
   }

   @Override
   public final void configureSocket(final SSLSocket sslSocket, final String hostname, final List protocols, final EchConfigProvider echConfig) {
      try {
         switch (kind) {
            case 0:
               try {
                  // In this branch, an IllegalArgumentException from any of these four calls
                  // becomes an IOException.
                  SSLSockets.setUseSessionTickets(sslSocket, true);
                  SSLParameters params = sslSocket.getSSLParameters();
                  // The array built from PlatformHolder.protocolNames, in its iteration order,
                  // becomes the ALPN list that the socket offers.
                  params.setApplicationProtocols(PlatformHolder.protocolNames(protocols).toArray(new String[0]));
                  sslSocket.setSSLParameters(params);
                  return;
               } catch (IllegalArgumentException e) {
                  throw new IOException("Android internal error", e);
               }
            default: {
               SSLSockets.setUseSessionTickets(sslSocket, true);
               SSLParameters params;
               // Only reading the parameters is wrapped here, so failures from the other calls
               // pass through unchanged.
               try {
                  params = sslSocket.getSSLParameters();
               } catch (IllegalArgumentException e) {
                  throw new IOException("Android internal error", e);
               }
               params.setApplicationProtocols(PlatformHolder.protocolNames(protocols).toArray(new String[0]));
               sslSocket.setSSLParameters(params);
               // ECH is attempted only when both a hostname and a config provider are present;
               // otherwise the socket keeps only the ALPN and ticket settings.
               if (hostname != null && echConfig != null) {
                  EchConfigList echConfigList = null;
                  try {
                     echConfigList = EchConfigList.fromBytes(echConfig.toBytes());
                  } catch (InvalidEchDataException ignored) {
                     // Invalid ECH data: continue without ECH
                  }
                  if (echConfigList != null) {
                     EchSockets.setEchConfigList(sslSocket, echConfigList);
                  }
               }
               return;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so the wrapped IOException reaches the caller although this
         // method has no throws clause; the outer throw only satisfies the compiler.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final boolean isAlpnSupported() {
      switch (kind) {
         case 0:
            return true;
         default:
            // Other kinds report ALPN support only when SDK_INT is 37 or above.
            return Build.VERSION.SDK_INT < 37 ? false : true;
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased at runtime, so the cast never fails and any Throwable is thrown as it is.
      throw (T) thrown;
   }
}

/*
 * Closes a socket when the timeout watchdog releases it, logging close failures at WARNING instead
 * of throwing them. toTimeoutException turns an IOException into a SocketTimeoutException with the
 * message "timeout", keeping the original as its cause when one is given.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TimeoutSocket extends TimeoutWatchdog {
  public final Socket socket;

  public TimeoutSocket(Socket socket) {
    this.socket = socket;
  }

  @Override
  public final void onReleased() {
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (final java.lang.Exception ex) {
      final Logger logger = NetUtils.logger;
      final Level level = Level.WARNING;
      final StringBuilder sb = new StringBuilder("Failed to close timed out socket ");
      sb.append(socket);
      logger.log(level,
                  sb.toString(),
                  ex);
    } catch (final java.lang.AssertionError assertionError) {
      // An AssertionError is logged like other failures only when NetUtils deems it ignorable;
      // otherwise it is rethrown.
      if ((!NetUtils.isIgnorableAssertion(assertionError))) {
        throw assertionError;
      }
      final Logger logger = NetUtils.logger;
      final Level level = Level.WARNING;
      final StringBuilder sb = new StringBuilder("Failed to close timed out socket ");
      sb.append(socket);
      logger.log(level,
                   sb.toString(),
                   assertionError);
    }
    return;
  }

  public final IOException toTimeoutException(final IOException ex) {
    final SocketTimeoutException exception = new SocketTimeoutException("timeout");
    // With a null argument the returned exception has no cause set.
    if (ex != null) {
      exception.initCause(ex);
    }
    return exception;
  }
}

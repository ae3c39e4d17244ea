/*
 * Shares one JDK logger named after this class and recognizes a socket-close assertion that can be
 * ignored.
 */
package unnamed;

import java.util.logging.Logger;

/** Logging for the network layer. */
public final class NetUtils {
    public static final Logger logger = Logger.getLogger(NetUtils.class.getName());

    /** Android's socket close can fail with "getsockname failed"; that error is only logged. */
    public static boolean isIgnorableAssertion(AssertionError e) {
        // Only an error with no cause qualifies; the null check on the message comes first so that
        // contains cannot throw.
        return e.getCause() == null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}

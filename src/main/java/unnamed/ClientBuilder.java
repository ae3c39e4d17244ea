/*
 * Mutable settings that ClientConfig reads once to build the OkHttp client, adding the
 * interceptors in list order.
 */
package unnamed;

import java.time.Duration;
import java.util.ArrayList;

/** The HTTP client's settings: timeouts and the interceptors in the order they run. */
public final class ClientBuilder {
    public Duration connectTimeout;
    public Duration readTimeout;
    public Duration writeTimeout;
    public final ArrayList<Object> interceptors = new ArrayList<>();
}

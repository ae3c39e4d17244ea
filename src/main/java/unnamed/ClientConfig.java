/*
 * Builds the OkHttp client once from a ClientBuilder's timeouts and interceptors, and records
 * which interceptor is the ConverterPair.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** The OkHttp client built from a ClientBuilder; converters is the JSON converter pair among its interceptors. */
public final class ClientConfig {
    public final OkHttpClient client;
    public ConverterPair converters;

    public ClientConfig(ClientBuilder builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout)
                .readTimeout(builder.readTimeout)
                .writeTimeout(builder.writeTimeout);
        // Every entry is cast to Interceptor before the check, so any other entry throws. With
        // several ConverterPairs, converters ends as the last one; it stays null when there is
        // none.
        for (Object interceptor : builder.interceptors) {
            client.addInterceptor((Interceptor) interceptor);
            if (interceptor instanceof ConverterPair) {
                converters = (ConverterPair) interceptor;
            }
        }
        this.client = client.build();
    }
}

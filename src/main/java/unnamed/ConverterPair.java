/*
 * An interceptor holding the JSON encoder and decoder steps of the API client.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The JSON converters: encoder makes request bodies, decoder turns failed responses into ApiException. */
public final class ConverterPair implements Interceptor {
    public final ClientCallbacks encoder;
    public final ClientCallbacks decoder;

    public ConverterPair(ClientCallbacks encoder, ClientCallbacks decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Proceeds down the chain, then passes the response through decoder. With kind 3, every
        // failed HTTP status becomes ApiException before earlier interceptors see it.
        return (Response) decoder.apply(chain.proceed(chain.request()));
    }
}

/*
 * Rebuilds every outgoing request with its Accept header set to application/json, replacing any
 * earlier value, then proceeds with the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks every response as JSON. */
public final class StaticInterceptors implements Interceptor {
    public static final StaticInterceptors INSTANCE = new StaticInterceptors();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}

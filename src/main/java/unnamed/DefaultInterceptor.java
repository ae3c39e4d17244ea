/*
 * OkHttp interceptor, used as one shared instance, that rewrites each outgoing request's headers
 * before passing it down the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's user agent and, when signed in, the token to every request. */
public final class DefaultInterceptor implements Interceptor {
    public static final DefaultInterceptor INSTANCE = new DefaultInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        Request.Builder request = chain.request().newBuilder().header("User-Agent", BtcMapUtils.userAgent());
        // Read again on every request, so signing in or out affects the next call without a new
        // client.
        String token = MapUtils.getPreferences().getString("auth_token", null);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(request.build());
    }
}

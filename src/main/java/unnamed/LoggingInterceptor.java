/*
 * Times each request from just before chain.proceed until the response returns, logs the method,
 * URL, code and duration at debug level under the tag Api, and returns the response unchanged. A
 * request that throws is not logged.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each request with its response code and time. */
public final class LoggingInterceptor implements Interceptor {
    public static final LoggingInterceptor INSTANCE = new LoggingInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        // Nanoseconds are divided by 10^6 and truncated, so 1,234,567,890 ns logs as 1234 ms.
        Log.d("Api", chain.request().method() + " " + chain.request().url() + " -> " + response.code()
                + " in " + (System.nanoTime() - start) / 1000000L + " ms");
        return response;
    }
}

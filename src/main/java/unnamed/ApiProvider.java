/*
 * Resolves the base URL on every get(), so a change to the property or the preference applies to
 * the next request. A malformed value makes HttpUrl.get throw IllegalArgumentException.
 */
package unnamed;

import okhttp3.HttpUrl;

import org.btcmap.App;

/**
 * Gives the API's base URL: the system property api.base.url, else the preference api_base_url,
 * else this machine's port 8080.
 */
public final class ApiProvider {
    public ApiProvider(App app, Object unused, byte kind) {
    }

    public HttpUrl get() {
        String url = System.getProperty("api.base.url");
        if (url == null) {
            url = MapUtils.getPreferences().getString("api_base_url", "http://127.0.0.1:8080/");
        }
        return HttpUrl.get(url);
    }
}

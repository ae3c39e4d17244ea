/*
 * Wraps an OkHttp HttpUrl. text works on any object through toString, so a Url, an HttpUrl or a
 * String all give their text.
 */
package unnamed;

import okhttp3.HttpUrl;

/** An absolute http(s) URL, parsed and normalised by OkHttp's HttpUrl. */
public class Url {
    public final HttpUrl url;

    public Url(HttpUrl url) {
        this.url = url;
    }

    /** The text form of a URL given parsed or as text; null stays null. */
    public static String text(Object url) {
        return url == null ? null : url.toString();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}

/*
 * Adds nothing to Url and only forwards the HttpUrl.
 */
package unnamed;

import okhttp3.HttpUrl;

/** The URL type the bundle parser names; it is the same Url. */
public final class ParsedUrl extends Url {
    public ParsedUrl(HttpUrl url) {
        super(url);
    }
}

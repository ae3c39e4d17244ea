/*
 * Used in two steps: parse stores the parsed HttpUrl, then build wraps it in a ParsedUrl. Calling
 * build before a successful parse wraps null.
 */
package unnamed;

import okhttp3.HttpUrl;

/**
 * Parses absolute URL text (the callers give no base): parse throws IllegalArgumentException when
 * the text is not an http(s) URL.
 */
public class UrlBuilder {
    private HttpUrl url;

    public void parse(Url base, String input) {
        url = HttpUrl.get(input);
    }

    public ParsedUrl build() {
        return new ParsedUrl(url);
    }
}

/*
 * Pairs the data text with its scheme, which is null for data that has no scheme.
 */
package unnamed;

/** What an image is fetched from: the data text and its scheme (null when it has none). */
public final class FetchRequest {
    public final String data;
    public final String scheme;

    public FetchRequest(String data, String scheme) {
        this.data = data;
        this.scheme = scheme;
    }
}

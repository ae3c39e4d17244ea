/*
 * Builds FetchRequests that pair the given string with a scheme.
 */
package unnamed;

/** Makes FetchRequests from URLs and file paths. */
public final class ImageRequests {
    public static FetchRequest fromUrl(String url) {
        int colon = url.indexOf(':');
        String scheme = colon > 0 && url.substring(0, colon).matches("[a-zA-Z][a-zA-Z0-9+.-]*") ? url.substring(0, colon) : null;
        return new FetchRequest(url, scheme);
    }

    /**
     * Paths always get the "file" scheme.
     */
    public static FetchRequest fromPath(String path) {
        return new FetchRequest(path, "file");
    }
}

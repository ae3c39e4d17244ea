/*
 * Carries only the file path that an image is read from.
 */
package unnamed;

/** An image at a file path. */
public final class PathSource {
    public final FilePath path;

    public PathSource(FilePath path) {
        this.path = path;
    }
}

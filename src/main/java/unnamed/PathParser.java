/*
 * Removes trailing separators from path text one at a time, then wraps what is left in a FilePath.
 */
package unnamed;

/** Parses text into a FilePath, dropping trailing separators. */
public final class PathParser {
    public static FilePath toPath(String text) {
        String path = text;
        // The length check stops at one character, so a path made of only a separator stays as it
        // is and never becomes empty.
        while (path.length() > 1 && path.endsWith(FilePath.SEPARATOR)) {
            path = path.substring(0, path.length() - 1);
        }
        return new FilePath(path);
    }
}

/*
 * Wraps a path string and gives it back as text or as a java.io.File. SEPARATOR is the platform's
 * separator.
 */
package unnamed;

import java.io.File;

/** A normalized file path. */
public final class FilePath {
    public static final String SEPARATOR = File.separator;
    public final String path;

    public FilePath(String path) {
        this.path = path;
    }

    public String asString() {
        return path;
    }

    public File toFile() {
        return new File(path);
    }
}

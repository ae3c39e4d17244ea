/*
 * Checks whether a path exists on the device's file system through java.io.File. SYSTEM is a
 * shared instance.
 */
package unnamed;

/** The local file system; subclasses answer for other stores. */
public class FileSystemBase implements FileSystemType {
    public static final FileSystemBase SYSTEM = new FileSystemBase();

    public boolean exists(FilePath path) {
        return path.toFile().exists();
    }
}

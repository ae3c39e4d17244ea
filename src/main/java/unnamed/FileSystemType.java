package unnamed;

/** A file system an image source lives in. */
public interface FileSystemType {
}

package unnamed;

/** A class-path root: a file system and the path in it where resources start. */
public final class ResourceRoot {
    public final FileSystemBase fileSystem;
    public final FilePath path;

    public ResourceRoot(FileSystemBase fileSystem, FilePath path) {
        this.fileSystem = fileSystem;
        this.path = path;
    }
}

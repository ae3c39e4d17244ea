/*
 * Lists resource roots for a class loader, using the system file system for lookups. The work is
 * delegated to DispatchTask kind 17.
 */
package unnamed;

import java.util.List;

/** Resources of a class loader; roots() lists its directory roots, then its jar roots. */
public final class ClassLoaderFiles {
    /**
     * The root path "/" is parsed once and shared.
     */
    public static final FilePath ROOT = PathParser.toPath("/");
    public final ClassLoader classLoader;
    public final FileSystemBase systemFileSystem;

    public ClassLoaderFiles(ClassLoader classLoader, FileSystemBase systemFileSystem) {
        this.classLoader = classLoader;
        this.systemFileSystem = systemFileSystem;
    }

    public List<ResourceRoot> roots() {
        // Builds a new task on every call and casts its result unchecked.
        return (List<ResourceRoot>) new DispatchTask(this, (byte) 17).call();
    }
}

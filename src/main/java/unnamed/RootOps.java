package unnamed;

import kotlin.Pair;

/** Turns a ResourceRoot into the (file system, path) pair resource lookups walk. */
public final class RootOps {
    public static Pair convert(ResourceRoot root) {
        return new Pair(root.fileSystem, root.path);
    }
}

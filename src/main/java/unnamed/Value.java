/*
 * Immutable settings. create derives one directory and one size limit and hands both to the
 * ResourceRoot and the DiskCache.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/** The disk cache: its directory, size limit and store. */
public final class Value {
    public final ResourceRoot directory;
    public final long maxSize;
    public final CacheStore store;

    public Value(ResourceRoot directory, long maxSize, CacheStore store) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.store = store;
    }

    /** cacheDir/image_cache, limited to 2% of its disk, at least 10 MB and at most 250 MB. */
    public static Value create(Context context) {
        File dir = new File(context.getCacheDir(), "image_cache");
        // The directory must exist before StatFs reads its file system; a directory that already
        // exists is fine.
        dir.mkdirs();
        StatFs stats = new StatFs(dir.getAbsolutePath());
        // Disk bytes are blocks times block size. A 32 GiB disk gives 2% ≈ 655 MiB, cut to 250
        // MiB; a 256 MiB disk gives ≈ 5 MiB, raised to 10 MiB.
        long maxSize = Math.max(10L << 20, Math.min(250L << 20, (long) (0.02 * stats.getBlockCountLong() * stats.getBlockSizeLong())));
        return new Value(new ResourceRoot(FileSystemBase.SYSTEM, PathParser.toPath(dir.getPath())), maxSize, new DiskCache(dir, maxSize));
    }
}

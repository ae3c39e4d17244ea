/*
 * open reads the zip's entry names once, and exists then answers from that set without reopening
 * the file. Every stored name starts with "/" so it matches absolute paths.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The entries of a zip file as a read-only file system rooted at "/". */
public final class ZipArchiveSystem extends FileSystemBase {
    public final FilePath zipPath;
    public final FileSystemBase fileSystem;
    public final Set<String> entries;

    public ZipArchiveSystem(FilePath zipPath, FileSystemBase fileSystem, Set<String> entries) {
        this.zipPath = zipPath;
        this.fileSystem = fileSystem;
        this.entries = entries;
    }

    /** Reads the zip's entry names, keeping those the predicate accepts. */
    public static ZipArchiveSystem open(FilePath zipPath, FileSystemBase fileSystem, EntryPredicate predicate) throws IOException {
        // LinkedHashSet keeps the zip's entry order and drops repeated names.
        Set<String> names = new LinkedHashSet<>();
        // try-with-resources closes the zip even if the predicate throws; an unreadable file makes
        // open throw IOException.
        try (ZipFile zip = new ZipFile(zipPath.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (predicate.test(name)) {
                    names.add("/" + name);
                }
            }
        }
        return new ZipArchiveSystem(zipPath, fileSystem, names);
    }

    @Override
    public boolean exists(FilePath path) {
        // Directory entries end with "/", so "/res" matches a stored "/res/" as well as a file
        // "/res".
        return entries.contains(path.path) || entries.contains(path.path + "/");
    }
}

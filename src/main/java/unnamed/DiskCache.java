/*
 * Keys are hashed to fixed-length file names. Each put writes a temp file, moves it into place and
 * appends a CLEAN line, each hit appends a READ line, and each eviction a REMOVE line. The
 * inherited lock guards all state, and get and put call initialize first, which replays the
 * journal into the access-ordered map. The map's order is the eviction order, so its first key is
 * the least recently used. Whenever the size exceeds maxSize or redundant lines pile up, journal
 * launches cleanup on an IO scope.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Files kept up to maxSize bytes, least recently used first out, with a journal of CLEAN, READ and
 * REMOVE lines. Cleanup (ResourceLoadCoroutine kind 2) trims the size and rebuilds the journal
 * once it holds 2000 redundant lines.
 */
public final class DiskCache extends CacheStore {
    public final File directory;
    public final long maxSize;
    final File journalFile;
    /**
     * Access-ordered (third argument true), so get and put move a name to the end and iteration
     * starts at the least recently used; values are file sizes in bytes.
     */
    final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * IO dispatcher under a supervisor job, so one failed cleanup does not cancel the scope or
     * later launches.
     */
    final CoroutineScope cleanupScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    public boolean initialized;
    public boolean closed;
    public boolean mostRecentTrimFailed;
    public boolean mostRecentRebuildFailed;
    /**
     * Journal lines beyond one per live entry: READ and REMOVE lines, plus CLEAN lines that a
     * later line superseded during replay.
     */
    public int redundantOpCount;
    /**
     * Appends to the journal file; after a failed rebuild it writes to a DiscardingSink, so
     * journal calls still succeed.
     */
    public BufferedSinkWriter journalWriter;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, "journal");
    }

    @Override
    public void initialize() {
        synchronized (lock) {
            // Runs once; every later call returns at once.
            if (initialized) {
                return;
            }
            directory.mkdirs();
            try {
                // Replay comes before the writer opens, so a missing or malformed journal throws
                // here and reaches the rebuild path.
                readJournal();
                journalWriter = new BufferedSinkWriter(new FileOutputStream(journalFile, true));
            } catch (IOException e) {
                // Drops all in-memory state and starts fresh; files already in the directory stay
                // on disk but are no longer tracked or counted in size.
                entries.clear();
                size = 0;
                try {
                    rebuildJournal();
                } catch (IOException rebuildError) {
                    mostRecentRebuildFailed = true;
                    // Without a writable journal the entries are kept in memory only and are lost
                    // on the next start.
                    journalWriter = new BufferedSinkWriter(new DiscardingSink());
                }
            }
            initialized = true;
        }
    }

    void readJournal() throws IOException {
        // Counts only lines that replayed cleanly; a throw discards the count.
        int lines = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(journalFile))) {
            // The first line must be exactly this header; an empty file gives null here and is
            // rejected.
            if (!"journal 1".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            for (String line; (line = reader.readLine()) != null; lines++) {
                // Names are 64 hex digits and sizes are decimal, so splitting on a single space
                // yields the fields exactly.
                String[] parts = line.split(" ");
                if (parts[0].equals("CLEAN") && parts.length == 3) {
                    Long old = entries.put(parts[1], Long.parseLong(parts[2]));
                    // A repeated CLEAN replaces the size: CLEAN a 10 followed by CLEAN a 4 leaves
                    // a counted as 4, not 14.
                    size += Long.parseLong(parts[2]) - (old != null ? old : 0);
                } else if (parts[0].equals("REMOVE") && parts.length == 2) {
                    Long old = entries.remove(parts[1]);
                    // REMOVE of a name not in the map changes nothing.
                    size -= old != null ? old : 0;
                } else if (parts[0].equals("READ") && parts.length == 2) {
                    // The lookup result is unused; the access moves the name to the recently used
                    // end, rebuilding the LRU order.
                    entries.get(parts[1]);
                } else {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        }
        // A header followed by 5 lines that leave 3 live entries gives 2 redundant lines.
        redundantOpCount = lines - entries.size();
    }

    /** Writes a journal of only the live entries and swaps it in. */
    public void rebuildJournal() throws IOException {
        synchronized (lock) {
            // Closes the old writer first so it stops appending before the file is replaced.
            if (journalWriter != null) {
                journalWriter.close();
            }
            File tmp = new File(directory, "journal.tmp");
            // try-with-resources closes the writer before the move, so every line is on disk under
            // the temp name first.
            try (BufferedSinkWriter writer = new BufferedSinkWriter(new FileOutputStream(tmp))) {
                writer.write("journal 1\n");
                for (Map.Entry<String, Long> entry : entries.entrySet()) {
                    // Written in access order, so a later replay restores the same eviction order.
                    writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
                }
            }
            // The old journal is replaced only after the new one is complete; a failure before
            // this line leaves the old journal in place.
            Files.move(tmp.toPath(), journalFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            journalWriter = new BufferedSinkWriter(new FileOutputStream(journalFile, true));
            // The new journal holds exactly one CLEAN line per live entry, so nothing is
            // redundant.
            redundantOpCount = 0;
            mostRecentRebuildFailed = false;
        }
    }

    /** Removes least recently used entries until the size fits. */
    public void trimToSize() throws IOException {
        synchronized (lock) {
            while (size > maxSize) {
                // Access order puts the least recently used name first; each removal deletes the
                // file and lowers size by its bytes, for example 120 over a max of 100 removes
                // entries until 100 or less.
                removeEntry(entries.keySet().iterator().next());
            }
            mostRecentTrimFailed = false;
        }
    }

    /** The cached file for key, or null. */
    public File get(String key) throws IOException {
        synchronized (lock) {
            // synchronized is reentrant, so calling initialize while holding the lock is allowed.
            initialize();
            String name = nameOf(key);
            // The lookup also marks the name as recently used, so a hit moves it to the back of
            // the eviction order.
            if (entries.get(name) == null) {
                return null;
            }
            journal("READ " + name);
            return new File(directory, name);
        }
    }

    public void put(String key, byte[] data) throws IOException {
        synchronized (lock) {
            initialize();
            String name = nameOf(key);
            // Writing to a temp name and then moving means the final name never holds a partly
            // written file.
            File tmp = new File(directory, name + ".tmp");
            Files.write(tmp.toPath(), data);
            Files.move(tmp.toPath(), new File(directory, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Long old = entries.put(name, (long) data.length);
            // Replacing a 40-byte entry with 100 bytes raises size by 60.
            size += data.length - (old != null ? old : 0);
            journal("CLEAN " + name + " " + data.length);
        }
    }

    public void close() throws IOException {
        synchronized (lock) {
            // Closing the writer does not clear the entries.
            closed = true;
            if (journalWriter != null) {
                journalWriter.close();
            }
        }
    }

    /**
     * The caller holds the lock and the name must be present; remove returns null for an unknown
     * name, and unboxing it throws.
     */
    void removeEntry(String name) throws IOException {
        new File(directory, name).delete();
        size -= entries.remove(name);
        journal("REMOVE " + name);
    }

    void journal(String line) throws IOException {
        // A CLEAN line adds or replaces a live entry, so it is not counted here; READ and REMOVE
        // always are.
        if (!line.startsWith("CLEAN")) {
            redundantOpCount++;
        }
        journalWriter.write(line + "\n");
        // Flushed per line, so each line reaches the file before the call returns.
        journalWriter.flush();
        // Checked after every line: a put that pushes size to maxSize plus 1 launches cleanup at
        // once, and each call that finds the condition true launches another.
        if (size > maxSize || redundantOpCount >= 2000) {
            BuildersKt.launch(cleanupScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResourceLoadCoroutine(this, null, (byte) 2));
        }
    }

    static String nameOf(String key) {
        try {
            // SHA-256 of the UTF-8 key as 64 lowercase hex digits; %064x zero-pads so a hash with
            // leading zero bytes keeps the full length, and the name never contains the spaces the
            // journal splits on.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}

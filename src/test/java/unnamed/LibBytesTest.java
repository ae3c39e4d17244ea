/*
 * Checks low-level byte helpers. It covers a peek source layered over a buffered source, a stream
 * that reads in either byte order, little-endian unsigned integers, and compression checked
 * against expected sizes. It also covers listing class-path roots from a class loader, where jars
 * become their own file systems with class files hidden. Files come from a temporary folder that
 * the rule cleans up after each test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L3: peek source, byte-order reads, unsigned ints, inflate/deflate, class-path roots. */
@RunWith(RobolectricTestRunner.class)
public class LibBytesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void peekReadsAheadWithoutConsumingUntilUpstreamMoves() throws IOException {
        SourceBuffer upstream = new SourceBuffer();
        upstream.writeUtf8("hello world");
        SourceBuffer buffered = new SourceBuffer(upstream);
        // The chain is upstream, then buffered, then peek; the peek reads through buffered without
        // consuming it.
        PeekSource peek = new PeekSource(buffered);
        assertEquals("hello", new String(new SourceBuffer(peek).readByteArray(5)));
        // Buffered still starts at "hel" after the peek read five bytes.
        assertEquals("hel", new String(buffered.readByteArray(3)));
        // Once buffered has been read, this older peek returns 0 bytes.
        assertEquals(0, peek.read(new SourceBuffer(), 1));
        PeekSource again = new PeekSource(buffered);
        // A new peek starts at buffered's current position and then reaches the end, where it
        // returns -1.
        assertEquals("lo world", new String(new SourceBuffer(again).readByteArray(8)));
        assertEquals(-1, again.read(new SourceBuffer(), 1));
    }

    @Test
    public void readsInBothByteOrders() throws IOException {
        ByteOrderedDataInputStream in = new ByteOrderedDataInputStream(new byte[] {1, 2, 3, 4, 1, 2, 3, 4, (byte) 0xff});
        // Big-endian is the default order.
        assertEquals(0x01020304, in.readInt());
        in.byteOrder = ByteOrder.LITTLE_ENDIAN;
        assertEquals(0x04030201, in.readInt());
        // Only one byte is left, so the read returns 1 and the next returns -1. The position then
        // counts all 9 bytes.
        assertEquals(1, in.read(new byte[4], 0, 4));
        assertEquals(-1, in.read(new byte[4], 0, 4));
        assertEquals(9, in.position);
        assertThrows(EOFException.class, in::readInt);
    }

    @Test
    public void unsignedIntsAndCompressionRoundTrip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BtcMapUtils.writeUInt16(out, 0x1234);
        BtcMapUtils.writeUInt(out, 0xfffffffeL, 4);
        // The bytes are written little-endian: 0x1234 becomes 34 12, and 0xfffffffe becomes fe ff
        // ff ff, seen as the signed bytes -2, -1, -1, -1.
        assertArrayEquals(new byte[] {0x34, 0x12, -2, -1, -1, -1}, out.toByteArray());
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        assertEquals(0x1234, BtcMapUtils.readUInt(in, 2));
        assertEquals(0xfffffffeL, BtcMapUtils.readUInt(in, 4));
        // The stream is exhausted, so reading even one more byte throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> BtcMapUtils.readUInt(in, 1));

        byte[] data = "abc".repeat(2000).getBytes();
        byte[] packed = BtcMapUtils.compress(data);
        // The repetitive 6000-byte input shrinks below 100 bytes.
        assertTrue(packed.length < 100);
        File file = temp.newFile();
        Files.write(file.toPath(), packed);
        assertArrayEquals(data, readCompressed(file, packed.length, data.length));
        assertThrows(IllegalStateException.class, () -> readCompressed(file, packed.length + 1, data.length));
        // Both the compressed size and the expected output size must match exactly, or the read
        // throws.
        assertThrows(IllegalStateException.class, () -> readCompressed(file, packed.length, data.length - 1));
        Files.write(file.toPath(), data);
        // Uncompressed bytes are rejected as compressed input.
        assertThrows(IllegalStateException.class, () -> readCompressed(file, 10, 10));
    }

    @Test
    public void classPathRootsListDirectoriesThenJarsWithoutClassFiles() throws IOException {
        File dir = temp.newFolder();
        File jar = temp.newFile("a.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            for (String name : new String[] {"META-INF/MANIFEST.MF", "a.txt", "B.class"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        // The jar is listed first, but the roots come back with the directory first.
        URL[] urls = {jar.toURI().toURL(), dir.toURI().toURL()};
        List<ResourceRoot> roots = new ClassLoaderFiles(new URLClassLoader(urls, null), FileSystemBase.SYSTEM).roots();
        assertEquals(2, roots.size());
        assertSame(FileSystemBase.SYSTEM, roots.get(0).fileSystem);
        assertEquals(dir.getPath(), roots.get(0).path.asString());
        FileSystemBase zip = roots.get(1).fileSystem;
        assertTrue(zip.exists(PathParser.toPath("/a.txt")));
        // Class files in a jar are hidden from its file system, while other entries are visible.
        assertFalse(zip.exists(PathParser.toPath("/B.class")));
        // Selector 6 returns the root's file system paired with its path "/".
        Pair pair = (Pair) new DispatchTask(roots.get(1), (byte) 6).call();
        assertEquals("/", ((FilePath) pair.getSecond()).asString());
        assertSame(zip, pair.getFirst());
    }

    private static byte[] readCompressed(File file, int compressedSize, int size) throws IOException {
        // The stream is closed after the read, even when the read throws.
        try (FileInputStream in = new FileInputStream(file)) {
            return BtcMapUtils.readCompressed(in, compressedSize, size);
        }
    }
}

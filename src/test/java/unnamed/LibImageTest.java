/*
 * Exercises the image pipeline on native graphics. It checks raster decoding with Exif orientation
 * and sampling, SVG rendering at the requested size or at the density-scaled declared size, and a
 * memory cache sized from the device memory class. It also checks mapping request models to fetch
 * requests, disk-cache eviction with journal rebuilding, and a cache status report. Small fixtures
 * such as a JPEG with an injected orientation header are built in memory by helpers at the end.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.*;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.btcmap.beta.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** L4, A20: raster and SVG decoding, memory and disk caches, request mappers, cache status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibImageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rasterDecodeAppliesExifOrientationAndSamples() throws IOException {
        // The 400x200 JPEG fits 100x100 as 100x50; orientation 6 swaps the sides, giving 50x100.
        assertEquals("50x100", size(RasterDecoder.decode(context, jpeg(6), 100, 100)));
        assertEquals("100x50", size(RasterDecoder.decode(context, jpeg(0), 100, 100)));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // ORIGINAL size keeps the 30x20 PNG as it is, so the result is not sampled.
        DecodeResult result = new RasterDecoder(ImageSourceData.of(png.toByteArray()), options(TargetSize.ORIGINAL)).decode();
        assertEquals("30x20", size(((BitmapImage) result.image).bitmap));
        assertFalse(result.isSampled);

        // Bytes that are not an image fail with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> RasterDecoder.decode(context, new byte[] {1, 2, 3}, 10, 10));
        // The source's read error reaches the caller unchanged, with its own message.
        IOException error = assertThrows(IOException.class, () -> new RasterDecoder(new ImageSourceData(new SourceBuffer(new BufferSource() {
            public long read(SourceBuffer sink, long byteCount) throws IOException {
                throw new IOException("read failed");
            }

            public PoolableBase timeout() {
                return new PoolableBase();
            }

            public void close() {
            }
        })), options(TargetSize.of(10, 10))).decode());
        assertEquals("read failed", error.getMessage());
    }

    @Test
    public void svgRendersAtTheAskedSize() {
        byte[] svg = "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 24 24'><rect width='24' height='24' fill='red'/></svg>".getBytes();
        // The 24-unit viewBox is drawn to fill the asked 48x48, so the centre pixel is red.
        Bitmap bitmap = ((BitmapImage) new VectorDecoder(ImageSourceData.of(svg), options(TargetSize.of(48, 48))).decode().image).bitmap;
        assertEquals("48x48", size(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(24, 24));

        RuntimeEnvironment.setQualifiers("xhdpi");
        byte[] sized = "<svg xmlns='http://www.w3.org/2000/svg' width='24' height='24'><rect width='24' height='24' fill='red'/></svg>".getBytes();
        Bitmap original = ((BitmapImage) new VectorDecoder(ImageSourceData.of(sized), options(TargetSize.ORIGINAL)).decode().image).bitmap;
        // At xhdpi the declared 24x24 is scaled by the density factor of 2, giving 48x48.
        assertEquals("48x48", size(original));
        assertEquals(Color.RED, original.getPixel(40, 40));
    }

    @Test
    public void memoryCacheFollowsTheMemoryClass() {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        shadowOf(manager).setMemoryClass(100);
        // A memory class of 100 gives a strong cache of 20 MiB, a fifth of it; a low-RAM device
        // gets 15 MiB.
        assertEquals(20L << 20, maxSize());
        shadowOf(manager).setIsLowRamDevice(true);
        assertEquals(15L << 20, maxSize());
    }

    @Test
    public void mappersTurnEachModelIntoItsRequest() {
        assertEquals("https://x/a.png https", map(0, Uri.parse("https://x/a.png")));
        assertEquals("/a/b.png file", map(1, new File("/a/b.png")));
        assertEquals("/c.png file", map(2, new PathSource(PathParser.toPath("/c.png"))));
        int id = R.drawable.map_marker;
        assertEquals("android.resource://" + context.getPackageName() + "/" + id + " android.resource", map(3, id));
        // Kind 3 maps an int to a resource URI, but resource id 0 yields no request.
        assertNull(new ImageRequestFactory((byte) 3).createRequest(0, new RequestContext(context)));
        // A plain relative string keeps its text and gets a null scheme.
        assertEquals("images/a.png null", map(4, "images/a.png"));
    }

    @Test
    public void diskCacheCleanupEvictsAndRebuildsTheJournal() throws Exception {
        File dir = new File(context.getCacheDir(), "lib-disk");
        DiskCache cache = new DiskCache(dir, 1000);
        cache.put("a", new byte[400]);
        cache.put("b", new byte[400]);
        cache.get("a");
        // The limit is 1000 bytes and three 400-byte entries total 1200. Reading "a" made it
        // recently used, so "b" is the entry evicted, leaving 800.
        cache.put("c", new byte[400]);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ResourceLoadCoroutine(cache, null, (byte) 2));
        // Repeated reads push the redundant-op count to 2000, so the next cleanup rebuilds the
        // journal.
        while (cache.redundantOpCount < 2000) {
            cache.get("a");
        }
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ResourceLoadCoroutine(cache, null, (byte) 2));
        // The rebuilt journal has 3 lines, far fewer than the thousands of reads logged before.
        assertEquals(3, Files.readAllLines(new File(dir, "journal").toPath()).size());
        assertEquals(800, cache.size);
        assertNull(cache.get("b"));
    }

    @Test
    public void cacheStatusReportsCountsSizesAndTheShortPath() throws Exception {
        CacheManager caches = CacheProvider.get(context);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        caches.snapshot().put("lib-status", bitmap);
        caches.diskCache().put("lib-status", new byte[123]);
        String base = caches.diskCache().directory.getParent();
        // A base ending in "/" lets the report shorten the disk cache directory to
        // "~/image_cache".
        CacheResult status = (CacheResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new AppCoroutine(context, base + "/", null));
        assertTrue(status.memory.count >= 1);
        assertTrue(status.memory.size >= bitmap.getAllocationByteCount());
        // The reported maximum is the strong cache's own limit.
        assertEquals(status.memory.maxSize, caches.snapshot().strongCache.cache.maxSize);
        assertTrue(status.disk.size >= 123);
        assertEquals("~/image_cache", status.disk.directory);
    }

    private String map(int kind, Object data) {
        // The byte picks which mapping the factory applies to the model.
        FetchRequest request = new ImageRequestFactory((byte) kind).createRequest(data, new RequestContext(context));
        return request.data + " " + request.scheme;
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private DecodeOptions options(TargetSize size) {
        return new DecodeOptions(context, size, ScaleMode.FIT, Precision.EXACT);
    }

    private long maxSize() {
        // Selector 12 builds a LayeredMemoryCache from the current memory-class settings, so each
        // call reflects the shadow values set just before.
        return ((LayeredMemoryCache) new DispatchTask(new ModelProvider(context), (byte) 12).call()).strongCache.cache.maxSize;
    }

    /**
     * Zero returns the plain JPEG. Any other value writes an Exif header carrying that
     * orientation, then the JPEG body without its first two bytes, since the header supplies the
     * start of the file.
     */
    private static byte[] jpeg(int orientation) throws IOException {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, plain);
        byte[] body = plain.toByteArray();
        if (orientation == 0) {
            return body;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0xffd8ffe1);
        out.writeShort(34);
        out.writeBytes("Exif\0\0MM");
        out.writeInt(0x002a0000);
        out.writeInt(0x00080001);
        out.writeInt(0x01120003);
        out.writeInt(1);
        // The orientation is the only value in the header that changes between calls.
        out.writeShort(orientation);
        out.write(new byte[6]);
        out.write(body, 2, body.length - 2);
        return bytes.toByteArray();
    }
}

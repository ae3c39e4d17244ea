/*
 * Runs each enqueue on a two-thread pool and posts the outcome to the main looper. The request
 * object is stored as the view's tag before the work starts, and the main-thread callback checks
 * that tag, so only the latest request for a view touches the view or its listener. Any exception
 * while resolving, fetching or decoding becomes a null bitmap, which the listener hears as a
 * failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images into views off the main thread: the URL (resolved against the API's base URL) is
 * answered from the memory cache, else the disk cache, else fetched with the app's HTTP client
 * (the bytes then go to the disk cache); bytes are decoded to fit 512 px, SVG (by SvgPatterns) with
 * the SVG decoder, others with the raster decoder, into the memory cache. The image goes into the
 * target unless a newer request has taken the view.
 */
public final class ImageLoader {
    public final Context context;
    /**
     * Two worker threads; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void enqueue(ImageRequestBuilder request) {
        ImageView view = request.target.getView();
        // Written before the work is queued, so a later enqueue on the same view replaces it and
        // marks this request as stale.
        view.setTag(request);
        // Built on the calling thread; only its data is used, resolved against the base URL inside
        // the worker.
        FetchRequest fetch = new ImageRequestFactory((byte) 4).createRequest(request.data, new RequestContext(context));
        CacheManager caches = CacheProvider.get(context);
        executor.execute(() -> {
            Bitmap bitmap;
            try {
                // Relative data resolves against the API's base URL, while absolute URLs keep
                // their own host. The resulting string is both the cache key and the fetch URL.
                String url = MapUtils.apiService().baseUrl.get().resolve(fetch.data).toString();
                bitmap = caches.snapshot().get(url);
                if (bitmap == null) {
                    File file = caches.diskCache().get(url);
                    // A disk-cache miss leaves bytes null, which sends the load to the network.
                    byte[] bytes = file != null ? Files.readAllBytes(file.toPath()) : null;
                    if (bytes == null) {
                        try (Response response = MapUtils.apiService().config.client.newCall(new Request.Builder().url(url).build()).execute()) {
                            // A non-success status throws with the status message, so nothing is
                            // cached and the load fails.
                            if (!response.isSuccessful()) {
                                throw new IOException(response.message());
                            }
                            bytes = response.body().bytes();
                        }
                        // Only bytes from the network are written to disk; bytes read from disk
                        // are not written again.
                        caches.diskCache().put(url, bytes);
                    }
                    bitmap = decode(bytes);
                    // Stores the decoded bitmap under the same URL key, so the next request for it
                    // skips both disk and network.
                    caches.snapshot().put(url, bitmap);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main.post(() -> {
                // A newer enqueue on the same view has replaced the tag, so this result is dropped
                // and its listener is not called.
                if (view.getTag() != request) {
                    return;
                }
                if (result != null) {
                    request.target.setDrawable(new BitmapDrawable(context.getResources(), result));
                }
                // Called after any drawable is set; success is true only when a bitmap was
                // produced.
                if (request.listener != null) {
                    request.listener.onEnd(result != null);
                }
            });
        });
    }

    private Bitmap decode(byte[] bytes) {
        // Only the first 1024 bytes are decoded as text, which is enough to test for the SVG
        // markers.
        String head = new String(bytes, 0, Math.min(bytes.length, 1024), StandardCharsets.UTF_8);
        ImageSourceData source = ImageSourceData.of(bytes);
        DecodeOptions options = new DecodeOptions(context, TargetSize.of(512, 512), ScaleMode.FIT, Precision.INEXACT);
        // Both markers must appear in that head; otherwise the raster decoder is used.
        boolean svg = head.startsWith(SvgPatterns.tagStart.utf8) && head.contains(SvgPatterns.svgStartTag.utf8);
        // The decoded image is cast to BitmapImage. A different image type throws
        // ClassCastException, which the worker's catch turns into a failed load.
        return ((BitmapImage) (svg ? new VectorDecoder(source, options).decode() : new RasterDecoder(source, options).decode()).image).bitmap;
    }
}

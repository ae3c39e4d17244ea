package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images into views: fetches the URL with the app's HTTP client off the main thread, decodes
 * it with the raster decoder to fit 512 px, and puts it into the target
 * unless a newer request has taken the view.
 */
public final class ImageLoader {
    public final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void enqueue(ImageRequestBuilder request) {
        ImageView view = request.target.getView();
        view.setTag(request);
        FetchRequest fetch = new ImageRequestFactory((byte) 4).createRequest(request.data, new RequestContext(context));
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (Response response = MapUtils.apiService().config.client.newCall(new Request.Builder().url(fetch.data).build()).execute()) {
                if (response.isSuccessful()) {
                    bitmap = RasterDecoder.decode(context, response.body().bytes(), 512, 512);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (view.getTag() != request) {
                    return;
                }
                if (result != null) {
                    request.target.setDrawable(new BitmapDrawable(context.getResources(), result));
                }
                request.listener.onEnd(result != null);
            });
        });
    }
}

/*
 * Turns a data object into an image FetchRequest. The kind fixed at construction says what the
 * data is. Kind 0 is a Uri, 1 a File, 2 a PathSource, 3 a resource id, and any other kind a String
 * URL.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

public final class ImageRequestFactory {
    public final byte kind;
    public ImageRequestFactory(byte kind) { this.kind = kind; }

    public final FetchRequest createRequest(Object data, RequestContext context) {
        switch (this.kind) {
            case 0:
                String url = ((Uri) data).toString();
                return ImageRequests.fromUrl(url);
            case 1:
                String path = ((File) data).getPath();
                return ImageRequests.fromPath(path);
            case 2:
                String sourcePath = ((PathSource) data).path.asString();
                return ImageRequests.fromPath(sourcePath);
            case 3:
                // The resource id must exist. An id with no entry name, or one that throws
                // NotFoundException, yields null instead of a request.
                int resId = ((Number) data).intValue();
                Context ctx = context.context;
                try {
                    String entryName = ctx.getResources().getResourceEntryName(resId);
                    if (entryName == null) return null;
                } catch (Resources.NotFoundException ignored) {
                    return null;
                }
                String resourceUrl = "android.resource://" + ctx.getPackageName() + "/" + resId;
                return ImageRequests.fromUrl(resourceUrl);
            default:
                // Other kinds cast data to String, so non-string data throws ClassCastException.
                return ImageRequests.fromUrl((String) data);
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a raster image (DispatchTask kind 3): EXIF orientation applied, sampled to the target size. */
public final class RasterDecoder {
    public final ImageSourceData source;
    public final DecodeOptions options;

    public RasterDecoder(ImageSourceData source, DecodeOptions options) {
        this.source = source;
        this.options = options;
    }

    public DecodeResult decode() {
        return (DecodeResult) new DispatchTask(this, (byte) 3).call();
    }

    /** Decodes bytes to fit inside width x height (no upscaling). */
    public static Bitmap decode(Context context, byte[] bytes, int width, int height) {
        DecodeOptions options = new DecodeOptions(context, TargetSize.of(width, height), ScaleMode.FIT, Precision.INEXACT);
        DecodeResult result = new RasterDecoder(ImageSourceData.of(bytes), options).decode();
        return ((BitmapImage) result.image).bitmap;
    }

    public static Bitmap decode(Context context, InputStream stream, int width, int height) throws IOException {
        return decode(context, stream.readAllBytes(), width, height);
    }
}

/*
 * Holds a source, options and a density lookup. decode runs a DispatchTask over this decoder and
 * casts the result to DecodeResult.
 */
package unnamed;

import android.content.Context;

/** Renders an SVG to a bitmap at the target size (DispatchTask default kind). */
public final class VectorDecoder {
    /** Gives the display density for a context. */
    public interface DensityProvider {
        Object resolve(Context context);
    }

    public final ImageSourceData source;
    public final DecodeOptions options;
    public final DensityProvider densityProvider;

    public VectorDecoder(ImageSourceData source, DecodeOptions options) {
        this.source = source;
        this.options = options;
        // The density comes from the context's display metrics, boxed as a Float.
        this.densityProvider = context -> context.getResources().getDisplayMetrics().density;
    }

    public DecodeResult decode() {
        return (DecodeResult) new DispatchTask(this, (byte) -1).call();
    }
}

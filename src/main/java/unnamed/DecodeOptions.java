/*
 * Mutable set of decoding inputs: four fields fixed at construction plus an open extras map keyed
 * by OptionKey.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What a decoder needs: context, target size, scale, precision and extra options by key. */
public final class DecodeOptions {
    public final Context context;
    public final TargetSize size;
    public final ScaleMode scale;
    public final Precision precision;
    /**
     * Starts empty and is filled after construction; a HashMap, so it holds one value per key and
     * keeps no order.
     */
    public final Map<OptionKey, Object> extras = new HashMap<>();

    public DecodeOptions(Context context, TargetSize size, ScaleMode scale, Precision precision) {
        this.context = context;
        this.size = size;
        this.scale = scale;
        this.precision = precision;
    }
}

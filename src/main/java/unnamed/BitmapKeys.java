/*
 * Declares decode option keys, each built with its default value: no colour space, premultiplied
 * on, ARGB_8888 config, RGB565 not allowed.
 */
package unnamed;

import android.graphics.Bitmap;

/** Bitmap decode options. */
public final class BitmapKeys {
    public static final OptionKey COLOR_SPACE = new OptionKey(null);
    public static final OptionKey PREMULTIPLIED = new OptionKey(true);
    public static final OptionKey BITMAP_CONFIG = new OptionKey(Bitmap.Config.ARGB_8888);
    public static final OptionKey ALLOW_RGB565 = new OptionKey(false);
}

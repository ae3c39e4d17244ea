/*
 * applyApi35 reuses the API 30 setup, then edits the layout parameters, which take effect only
 * when set back through setAttributes.
 */
package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Lays a window out behind transparent system bars (API 30+; on 35 also into the display cutout). */
public final class WindowInsetsApi {
    public static void applyApi30(Window window) {
        // With decor fitting off, the content draws under the bars and must handle insets itself.
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void applyApi35(Window window) {
        applyApi30(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        window.setAttributes(params);
    }
}

/*
 * setInsets forwards unchanged to the builder; type is a WindowInsets.Type bit mask, so several
 * inset types can be set at once.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Calls on the platform WindowInsets.Builder. */
public final class WindowInsetsBuilderCalls {
    private WindowInsetsBuilderCalls() {
    }

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }
}

/*
 * An AppDialog subtype that adds nothing beyond its constructor.
 */
package unnamed;

import android.content.Context;

/** The alert dialog AlertBuilder builds. */
public final class AppAlertDialog extends AppDialog {
    public AppAlertDialog(Context context) {
        super(context);
    }
}

/*
 * Thin renames over AlertDialogBuilder's setters; overriding newDialog makes create() build an
 * AppAlertDialog, which build() casts back.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** The alert builder under the names the Kotlin code uses; build() gives an AppAlertDialog. */
public final class AlertBuilder extends AlertDialogBuilder {
    public AlertBuilder(Context context) {
        super(context);
    }

    public void title(int titleId) {
        setTitle(titleId);
    }

    public void view(View view) {
        setView(view);
    }

    public void positiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
    }

    @Override
    protected AppDialog newDialog() {
        // create() calls this, so the params are applied to an AppAlertDialog.
        return new AppAlertDialog(params.context);
    }

    public AppAlertDialog build() {
        return (AppAlertDialog) create();
    }
}

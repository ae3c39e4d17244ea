/*
 * Setters only record values in DialogParams and return the builder for chaining. Nothing is built
 * until create(), which makes the dialog through the overridable newDialog and then applies the
 * params to it. show() is create() followed by showing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Builds the app's alert dialog (AppDialog): title, message or view, and buttons. */
public class AlertDialogBuilder {
    public final DialogParams params;

    public AlertDialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    public AlertDialogBuilder setTitle(int titleId) {
        // getText keeps any styling in the string resource.
        return setTitle(params.context.getText(titleId));
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The text is resolved now with the params' context, not when the dialog is built.
        params.positiveText = params.context.getText(textId);
        params.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = params.context.getText(textId);
        params.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.cancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        params.dismissListener = listener;
        return this;
    }

    /**
     * Subclasses override this to choose the dialog type; create() itself stays the same.
     */
    protected AppDialog newDialog() {
        return new AppDialog(params.context);
    }

    public AppDialog create() {
        AppDialog dialog = newDialog();
        params.apply(dialog);
        return dialog;
    }

    public AppDialog show() {
        AppDialog dialog = create();
        dialog.show();
        return dialog;
    }
}

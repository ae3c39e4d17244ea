/*
 * Collects dialog settings field by field and copies them onto a dialog in one apply call. The
 * builder fills the fields first, and apply runs once the dialog and its controller exist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What an AlertDialogBuilder collects; apply puts it on a new dialog. */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public DialogParams(Context context) {
        this.context = context;
    }

    /**
     * Copies every field, nulls included, so an unset value overwrites whatever the controller or
     * dialog held before; a null button text or listener is passed to setButton as is.
     */
    public void apply(AppDialog dialog) {
        DialogController controller = dialog.controller;
        controller.title = title;
        controller.message = message;
        controller.customView = view;
        controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
    }
}

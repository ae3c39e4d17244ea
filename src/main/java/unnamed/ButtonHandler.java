/*
 * Handles clicks on a dialog's positive, negative and neutral buttons. The clicked view is
 * compared with the controller's three buttons. If that button has a stored message, a copy of it
 * is sent to its target. Every click then posts a dismiss request carrying the dialog to the
 * controller's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/** Click listener of an alert dialog's buttons: sends the button's message, then dismisses. */
public final class ButtonHandler implements View.OnClickListener {
    public final DialogController controller;
    public final byte kind;

    public ButtonHandler(DialogController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DialogController c = controller;
        Message message = null;
        // Views are matched by identity. A click from a button with no message, or from an unknown
        // view, sends nothing but still dismisses.
        if (view == c.positiveButton && c.positiveButtonMessage != null) {
            // Message.obtain copies the stored message, so the original stays usable for later
            // clicks after the copy is sent and recycled.
            message = Message.obtain(c.positiveButtonMessage);
        } else if (view == c.negativeButton && c.negativeButtonMessage != null) {
            message = Message.obtain(c.negativeButtonMessage);
        } else if (view == c.neutralButton && c.neutralButtonMessage != null) {
            message = Message.obtain(c.neutralButtonMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        // Runs on every click, after any button message has been sent.
        c.weakDialogRef.obtainMessage(WeakHandler.MSG_DISMISS_DIALOG, c.dialog).sendToTarget();
    }
}

/*
 * Bound to the main looper, so listeners and dismiss run on the UI thread whichever thread sends
 * the message; handleMessage casts obj according to message.what.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A dialog's main-thread handler: messages -1 to -3 run a button's click listener, message 1
 * dismisses the dialog in obj. The dialog is held weakly.
 */
public final class WeakHandler extends Handler {
    public static final int MSG_DISMISS_DIALOG = 1;
    public final byte kind;
    public WeakReference<DialogInterface> dialogRef;

    public WeakHandler(byte kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        // The button codes are -1 to -3 and dismiss is 1, so they never clash, and other codes are
        // ignored. A listener gets null as its dialog once the dialog in dialogRef has been
        // collected.
        switch (message.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) message.obj).onClick(dialogRef.get(), message.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) message.obj).dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Holds the state of an alert-style dialog built on an AppDialog and its Window. The constructor
 * reads layout resource ids and a title flag from the themed alert dialog style, creates the click
 * handlers and asks the dialog delegate for a window without a title bar. setButton then records
 * text and a prepared click Message for the positive, negative or neutral slot. The view, text,
 * icon and adapter fields start unset and are filled in afterwards. The two static helpers work on
 * view trees: one finds a text editor anywhere in a hierarchy, the other chooses and prepares a
 * container view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import org.btcmap.beta.R;

public final class DialogController {
    public final Context context;

    public final AppDialog dialog;

    public final Window window;
    /**
     * Handler holding only a weak reference to the dialog, so it does not keep the dialog
     * reachable; setButton builds every click Message from it.
     */
    public final WeakHandler weakDialogRef;

    public final int customLayoutId;
    public final int listLayoutId;
    public final int buttonPanelLayoutId;
    public ListAdapter adapter;
    public final ButtonHandler buttonHandler;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;

    public NestedScrollView scrollView;

    /**
     * Set to -1 by the constructor instead of Java's default of 0.
     */
    public int checkedItem;

    public View customView;

    public AlertController$RecycleListView listView;

    public final int titleTemplateId;
    public Drawable icon;

    public ImageView iconView;

    public CharSequence title;

    public CharSequence message;

    public View customPanel;

    public final boolean showTitle;

    public CharSequence positiveButtonText;

    public CharSequence negativeButtonText;
    public CharSequence neutralButtonText;

    public Message positiveButtonMessage;

    public Message negativeButtonMessage;
    public Message neutralButtonMessage;
    public int iconId;
    public boolean dismissed = false;

    public DialogController(Context context, AppDialog appDialog, Window window) {
        this.checkedItem = -1;
        this.buttonHandler = new ButtonHandler(this, (byte) 1);
        this.context = context;
        this.dialog = appDialog;
        this.window = window;
        // The dialogRef is assigned right after construction, before the handler is stored or
        // used.
        WeakHandler weakHandler = new WeakHandler((byte) 0);
        weakHandler.dialogRef = new WeakReference<>(appDialog);
        this.weakDialogRef = weakHandler;
        // Values are read by index into the ALERT_DIALOG styleable array, resolved through the
        // theme's alertDialogStyle attribute; missing resource ids come back as 0.
        TypedArray attributes = context.obtainStyledAttributes(null, AlertDialogStyleable.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.titleTemplateId = attributes.getResourceId(0, 0);
        attributes.getResourceId(2, 0);
        this.buttonPanelLayoutId = attributes.getResourceId(4, 0);
        attributes.getResourceId(5, 0);
        this.listLayoutId = attributes.getResourceId(7, 0);
        this.customLayoutId = attributes.getResourceId(3, 0);
        // Defaults to true when the style does not set the attribute.
        this.showTitle = attributes.getBoolean(6, true);
        attributes.getDimensionPixelSize(1, 0);
        // Recycling must come after the last read, because the TypedArray cannot be used
        // afterwards.
        attributes.recycle();
        // Requested here because window features must be set before content is added.
        appDialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Depth-first search that checks the view itself, then each child from the last index to the
     * first, and stops at the first match; a non-group view that is not an editor gives false.
     * Example: for a group whose child 1 is an EditText, child 1 is checked first and the method
     * returns true without visiting child 0.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When view is null, view2 is used, and it is inflated first if it is a ViewStub. Otherwise
     * view2 is detached from its ViewGroup parent and view is used, inflated if it is a stub. If
     * both are null the result is null. The chosen view must be, or inflate to, a ViewGroup, or
     * the cast throws ClassCastException.
     */
    public static ViewGroup attachCustomView(View view, View view2) {
        if (view == null) {
            return (ViewGroup) (view2 instanceof ViewStub ? ((ViewStub) view2).inflate() : view2);
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        return (ViewGroup) (view instanceof ViewStub ? ((ViewStub) view).inflate() : view);
    }

    /**
     * A null listener stores a null Message for that slot. Otherwise obtainMessage sets the button
     * constant as the message's what and the listener as its obj.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message clickMessage = null;
        if (listener != null) {
            clickMessage = this.weakDialogRef.obtainMessage(whichButton, listener);
        }
        if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
            this.neutralButtonText = text;
            this.neutralButtonMessage = clickMessage;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            this.negativeButtonText = text;
            this.negativeButtonMessage = clickMessage;
        } else {
            // Any value other than the three button constants only logs a warning and leaves every
            // button field unchanged.
            if (whichButton != DialogInterface.BUTTON_POSITIVE) {
                Checks.warn("Button does not exist");
                return;
            }
            this.positiveButtonText = text;
            this.positiveButtonMessage = clickMessage;
        }

    }
}

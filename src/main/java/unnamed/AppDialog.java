/*
 * Builds a two-button alert on the platform's light Material alert theme. The constructor creates
 * a DialogController bound to this dialog and its window. Callers fill the controller's title,
 * message, custom view and button texts before the dialog is first shown. onCreate then inflates
 * the controller's layout, stores the views it finds back into the controller and applies those
 * values.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.btcmap.beta.R;

/**
 * The app's alert dialog: title, message, custom view and buttons, laid out from the alert dialog
 * style's layout and held in a DialogController. A button runs its listener, then dismisses.
 */
public class AppDialog extends Dialog {
    public final DialogController controller;

    public AppDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        controller = new DialogController(getContext(), this, getWindow());
    }

    public Dialog getDelegate() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController c = controller;
        // The layout must be set before any findViewById below, or every lookup returns null and
        // the first setText throws.
        setContentView(c.titleTemplateId);
        c.titleView = findViewById(R.id.alertTitle);
        c.messageView = findViewById(android.R.id.message);
        c.scrollView = findViewById(R.id.alertScroll);
        c.customPanel = findViewById(android.R.id.custom);
        c.positiveButton = findViewById(android.R.id.button1);
        c.negativeButton = findViewById(android.R.id.button2);
        c.titleView.setText(c.title);
        // The title shows only when showTitle is set and a title exists, so a null title stays
        // hidden even with showTitle true.
        c.titleView.setVisibility(c.showTitle && c.title != null ? View.VISIBLE : View.GONE);
        c.messageView.setText(c.message);
        // The scroll container is hidden rather than the message view, so a null message removes
        // its whole area.
        c.scrollView.setVisibility(c.message != null ? View.VISIBLE : View.GONE);
        if (c.customView != null) {
            DialogController.attachCustomView(c.customPanel, c.customView).addView(c.customView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setUpButton(c.positiveButton, c.positiveButtonText);
        setUpButton(c.negativeButton, c.negativeButtonText);
    }

    private void setUpButton(Button button, CharSequence text) {
        // Both buttons share the controller's handler, and a null text hides the button without
        // unhooking it.
        button.setOnClickListener(controller.buttonHandler);
        button.setText(text);
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public Button getButton(int whichButton) {
        // Any value other than BUTTON_POSITIVE, BUTTON_NEUTRAL included, yields the negative
        // button. Both fields are null until onCreate has run.
        return whichButton == DialogInterface.BUTTON_POSITIVE ? controller.positiveButton : controller.negativeButton;
    }
}

/*
 * Lays out a password field and a checkable toggle button in a horizontal row; the toggle's
 * checked state decides whether the text is masked.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;

import org.btcmap.beta.R;

/** A password input with a button that shows or hides the password; the button's tooltip is its description. */
public final class PasswordLayout extends LinearLayout {
    public final TextInputEditText input;
    public final CheckableImageButton iconButton;

    public PasswordLayout(Context context) {
        this(context, R.string.password);
    }

    public PasswordLayout(Context context, int hint) {
        super(context);
        input = new TextInputEditText(context);
        input.setHint(hint);
        // The text starts masked, and the button starts unchecked to match.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A width of 0 with weight 1 lets the field take all the width the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        iconButton = new CheckableImageButton(context);
        iconButton.setImageResource(android.R.drawable.ic_menu_view);
        iconButton.setContentDescription(context.getString(R.string.show_password));
        iconButton.setOnClickListener(view -> {
            // Flips the checked state first and then reads it: checked removes the transformation
            // to show plain text, and unchecked restores masking.
            iconButton.setChecked(!iconButton.isChecked());
            input.setTransformationMethod(iconButton.isChecked() ? null : PasswordTransformationMethod.getInstance());
        });
        addView(iconButton);
        new MenuClickHandler(this, (byte) 6).copyContentDescription();
    }
}

/*
 * Holds the report form's radio group, text field and submit button, which OptionFormFragment
 * disables together while a report is being sent.
 */
package unnamed;

import android.widget.Button;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputEditText;

/** The views of the option form: the options, a text and the submit button. */
public final class OptionFormBinding {
    public final RadioGroup radioGroup;
    public final TextInputEditText textInput;
    public final Button submitButton;

    public OptionFormBinding(RadioGroup radioGroup, TextInputEditText textInput, Button submitButton) {
        this.radioGroup = radioGroup;
        this.textInput = textInput;
        this.submitButton = submitButton;
    }
}

/*
 * Holds the location form's five text inputs and its submit button. The inputs are named only by
 * position, so which input is which follows the order in which the caller passes them to the
 * constructor.
 */
package unnamed;

import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

/** The views of the location form: five inputs and the submit button. */
public final class FormBinding {
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;
    public final TextInputEditText fourthInput;
    public final TextInputEditText fifthInput;
    public final Button submitButton;

    public FormBinding(TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput,
                       TextInputEditText fourthInput, TextInputEditText fifthInput, Button submitButton) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.submitButton = submitButton;
    }
}

/*
 * Finds the editor's views once from the inflated root and keeps them in fields.
 */
package unnamed;

import android.view.View;

import org.btcmap.beta.R;

/** Views of the comment editor (layout editor_fragment); the comment field is also the amount input the price locks. */
public final class EditorBinding {
    public final View amountView;
    public final View commentInput;
    public final View amountInput;
    public final View submitButton;
    public final View closeButton;
    public final View invoice;

    public EditorBinding(View root) {
        amountView = root.findViewById(R.id.amount);
        // commentInput and amountInput are the same view object, so changes made through one field
        // show through the other.
        commentInput = amountInput = root.findViewById(R.id.comment);
        submitButton = root.findViewById(R.id.submit);
        closeButton = root.findViewById(R.id.close);
        invoice = root.findViewById(R.id.invoice);
    }
}

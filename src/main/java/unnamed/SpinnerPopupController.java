/*
 * Operations a spinner needs from its dropdown: prompt text, content offset, showing with text
 * direction and alignment, adapter, dismissal and a showing check.
 */
package unnamed;

import android.widget.ListAdapter;

/** The dropdown of a spinner. */
public interface SpinnerPopupController {
    void setPromptText(CharSequence prompt);

    CharSequence getPromptText();

    void setContentOffset(int offset);

    void show(int textDirection, int textAlignment);

    void setAdapter(ListAdapter adapter);

    void dismiss();

    boolean isShowing();
}

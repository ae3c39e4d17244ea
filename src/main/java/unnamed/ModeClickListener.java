/*
 * A click listener whose behavior depends on a mode byte. Mode 0 pops the host's back stack. Any
 * other mode reads the editor's comment field and passes its text through StringUtils.trim. An
 * empty result shows a short toast. Otherwise a SubmitCommentAction carrying the fragment and the
 * comment is sent to the fragment's dispatcher.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import org.btcmap.beta.R;

public final class ModeClickListener implements View.OnClickListener {
    public final byte mode;
    public final EditorFragment fragment;


    public ModeClickListener(EditorFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.hostManager().popBackStack();
                return;
            // Every mode value other than 0 takes this branch.
            default:
                EditorBinding editorBinding = this.fragment.binding;
                // The emptiness check runs on the trimmed result, not the raw field text.
                String comment = StringUtils.trim(String.valueOf(((TextInputEditText) editorBinding.commentInput).getText())).toString();
                if (comment.length() == 0) {
                    // Nothing is dispatched on this path.
                    Toast.makeText(this.fragment.requireHostContext(), R.string.comment_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ((ActionDispatcher) this.fragment.dispatcher.getValue()).dispatch(new SubmitCommentAction(this.fragment, comment, null));
                    return;
                }
        }

    }
}

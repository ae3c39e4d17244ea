/*
 * Posts the comment for the fragment's place in call(). In done(), it keeps the returned value as
 * the invoice and re-renders the fragment from that value and any error. A PendingTask is built on
 * the invoice view only when an invoice came back.
 */
package unnamed;

import android.widget.TextView;

import java.util.concurrent.Callable;

/** Posts a comment on the editor's place; the server answers with the invoice that pays for it. */
public final class SubmitCommentAction implements Callable<Object>, ActionDispatcher.Done {
    public final EditorFragment fragment;
    public final String comment;
    public Payload invoice;

    public SubmitCommentAction(EditorFragment fragment, String comment, Payload invoice) {
        this.fragment = fragment;
        this.comment = comment;
        this.invoice = invoice;
    }

    @Override
    public Object call() {
        return MapUtils.apiService().addComment(fragment.placeId(), comment);
    }

    @Override
    public void done(Object result, Exception error) {
        // A null result leaves invoice null, and both the render flag and the check below treat
        // that as no invoice.
        invoice = (Payload) result;
        ActionDispatcher dispatcher = (ActionDispatcher) fragment.dispatcher.getValue();
        // The retry of the error state dispatches this same action again.
        fragment.render(new LoadState(false, fragment.price,
                LoadError.of(error, () -> dispatcher.dispatch(this)), invoice != null));
        if (invoice != null) {
            new PendingTask(fragment, dispatcher, (TextView) fragment.binding.invoice, invoice);
        }
    }
}

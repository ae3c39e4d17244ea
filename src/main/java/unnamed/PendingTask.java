/*
 * Shows a payment invoice and checks on the invoice view's handler whether it has been paid. The
 * constructor fills in the view and posts the first run 5 s later. Each run asks the API through
 * the dispatcher. If the invoice is paid, it confirms and closes the screen; otherwise it posts
 * itself again. Each task therefore keeps one chain of checks going until payment.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Callable;

import kotlinx.coroutines.JobKt;

import org.btcmap.beta.R;

/**
 * Shows a payment's invoice and asks the server every 5 s whether it is paid; once it is, says so
 * and closes the screen. The check is taken off its view when the screen's view scope ends.
 */
public final class PendingTask implements Runnable {
    public final HostFragment screen;
    public final ActionDispatcher dispatcher;
    public final CallbackOwner owner;
    public final String invoiceId;

    public PendingTask(HostFragment screen, ActionDispatcher dispatcher, TextView invoiceView, Payload invoice) {
        this.screen = screen;
        this.dispatcher = dispatcher;
        this.invoiceId = invoice.id;
        invoiceView.setText(invoice.paymentRequest);
        invoiceView.setTag(invoice);
        invoiceView.setVisibility(View.VISIBLE);
        owner = new CallbackOwner(invoiceView);
        JobKt.getJob(screen.viewScope().getCoroutineContext()).invokeOnCompletion((kotlin.jvm.functions.Function1) new ViewBinder(owner, this, (byte) 2));
        // Posting through the invoice view keeps every check on the main thread and tied to that
        // view.
        owner.handlerView.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        dispatcher.run((Callable<Object>) () -> MapUtils.apiService().invoice(invoiceId), (result, error) -> {
            // A failed request leaves result null and counts as not paid, so an error just retries
            // 5 s later and does not stop the polling.
            if (result != null && ((Payload) result).paid) {
                Toast.makeText(owner.handlerView.getContext(), R.string.paid, Toast.LENGTH_SHORT).show();
                // No new post is made on this branch, so the chain of checks ends once the back
                // stack is popped.
                screen.hostManager().popBackStack();
            } else {
                owner.handlerView.postDelayed(this, 5000);
            }
        });
    }
}

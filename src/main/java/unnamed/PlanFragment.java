/*
 * Building the view creates the bindings, error display and dispatcher, then loads the prices.
 * Every state change goes through render, which passes a LoadState to ViewBinder kind 1. confirm
 * reads the chosen plan and asks for a boost invoice. On success it starts a PendingTask that
 * polls until the invoice is paid.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.concurrent.Callable;

import org.btcmap.beta.R;

/**
 * Boosts a place (args: place_id): loads the 1, 3 and 12 month prices, asks an invoice for the
 * chosen plan and shows it until it is paid.
 */
public final class PlanFragment extends HostFragment {
    public PlanBinding binding;
    /**
     * Created in onViewCreated before loadPrices, because render passes it to every ViewBinder.
     */
    public Config errors;
    /**
     * Stays null until a load succeeds, and becomes null again when a reload fails, since a failed
     * call gives a null result.
     */
    public PlanPrices prices;
    public ActionDispatcher dispatcher;

    public static void open(BaseFragment from, long placeId) {
        MapUtils.openScreen(from, PlanFragment.class, MapUtils.placeArgs(placeId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.plan_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        binding = new PlanBinding(view);
        errors = new Config(view, this);
        dispatcher = new ActionDispatcher(this);
        binding.confirmButton.setOnClickListener(v -> confirm());
        loadPrices();
    }

    public void loadPrices() {
        // Shows loading with no prices before the request, so old prices are hidden while a reload
        // runs.
        render(new LoadState(true, null, null, false));
        dispatcher.run((Callable<Object>) () -> {
            long[] sats = MapUtils.apiService().boostPrices();
            // The API array is read by position: index 0 is one month, 1 is three months and 2 is
            // twelve months.
            return new PlanPrices(sats[0], sats[1], sats[2]);
        }, (result, error) -> {
            prices = (PlanPrices) result;
            // LoadError.of is given loadPrices as the action to pair with a failure, so the error
            // state can run the same load again.
            render(new LoadState(false, prices, LoadError.of(error, this::loadPrices), false));
        });
    }

    public void confirm() {
        // Three and twelve months are checked first, so any other state, including no selection at
        // all, falls back to one month. For example, only months12 checked gives 12.
        int months = ((RadioButton) binding.threeMonthsOption).isChecked() ? 3
                : ((RadioButton) binding.twelveMonthsOption).isChecked() ? 12 : 1;
        // place_id is read on the main thread before the request, so the background call captures
        // only plain values.
        long placeId = requireArgs().getLong("place_id");
        // The current prices stay visible while the invoice is requested.
        render(new LoadState(true, prices, null, false));
        dispatcher.run((Callable<Object>) () -> MapUtils.apiService().boost(placeId, months), (result, error) -> {
            // The last flag is true only when an invoice came back.
            render(new LoadState(false, prices, LoadError.of(error, this::confirm), result != null));
            if (result != null) {
                // The task is not stored anywhere; its posted callbacks on the invoice view keep
                // it running.
                new PendingTask(this, dispatcher, (TextView) binding.invoice, (Payload) result);
            }
        });
    }

    public void bindOption(RadioButton option, int label, long sats) {
        // The number is grouped in the device locale. For example, 21000 sats shows the label, a
        // middle dot and d_sat filled with "21,000" in an English locale.
        option.setText(getString(label) + " · " + getString(R.string.d_sat, NumberFormat.getNumberInstance().format(sats)));
    }

    public void render(LoadState state) {
        new ViewBinder(this, errors, (byte) 1).apply(state);
    }
}

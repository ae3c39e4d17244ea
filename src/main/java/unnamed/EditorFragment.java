/*
 * Screen flow: onViewCreated binds the views and the submit and close handlers, then loadPrice
 * renders a loading state and fetches the comment price through the lazy ActionDispatcher. The
 * reply is stored in price and rendered with an error that offers loadPrice again as its retry.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.btcmap.beta.R;

/**
 * Adds a paid comment to a place (args: place_id): shows the comment price, posts the text, then
 * shows the invoice until it is paid.
 */
public final class EditorFragment extends HostFragment {
    public EditorBinding binding;
    public Config errors;
    public SatAmount price;
    /**
     * Built on first use, which comes from loadPrice.
     */
    public final Lazy dispatcher = LazyKt.lazy(() -> new ActionDispatcher(this));

    public static void open(BaseFragment from, long placeId) {
        MapUtils.openScreen(from, EditorFragment.class, MapUtils.placeArgs(placeId));
    }

    public long placeId() {
        // A missing place_id key reads as 0, the Bundle default.
        return requireArgs().getLong("place_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.editor_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        binding = new EditorBinding(view);
        errors = new Config(view, this);
        binding.submitButton.setOnClickListener(new ModeClickListener(this, (byte) 1));
        binding.closeButton.setOnClickListener(new ModeClickListener(this, (byte) 0));
        // Runs after binding and errors are set, since render needs both.
        loadPrice();
    }

    public void loadPrice() {
        render(new LoadState(true, null, null, false));
        ((ActionDispatcher) dispatcher.getValue()).run((Callable<Object>) () -> new SatAmount(MapUtils.apiService().commentPrice()),
                (result, error) -> {
                    // Set on every reply, failed ones included, before rendering so the field and
                    // the shown state agree.
                    price = (SatAmount) result;
                    // LoadError.of pairs the error with loadPrice as its retry, so a retry repeats
                    // this whole cycle.
                    render(new LoadState(false, price, LoadError.of(error, this::loadPrice), false));
                });
    }

    public void render(LoadState state) {
        // A fresh ViewBinder per state, so no binder state carries over between renders.
        new ViewBinder(this, errors, (byte) 0).apply(state);
    }
}

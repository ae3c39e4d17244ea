/*
 * Reacts to emitted values by updating a screen, with kind choosing the branch. Kind 0 refreshes
 * an editor's amount text, input and submit button from a load state. Kind 1 refreshes the plan
 * options and a confirm button. Any other kind cancels a pending task on a handler view. Both
 * screen cases use the same rule for enabling controls and show errors the same way through
 * Config.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.text.NumberFormat;

import kotlin.Unit;

import org.btcmap.beta.R;

public final class ViewBinder implements ValueHandler {
    public final byte kind;
    public final Object target;
    public final Object holder;

    public ViewBinder(Object target, Object holder, byte kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                final EditorFragment owner = (EditorFragment) target;
                final Config holder = (Config) this.holder;

                LoadState state = (LoadState) o;
                // getClass serves as a null check, throwing NullPointerException on a null state;
                // the later binding.getClass calls do the same for the binding.
                state.getClass();

                final boolean busy = state.busy;
                final Object data = state.data;
                final LoadError error = state.error;

                // A null amount leaves the previously shown text in place.
                SatAmount amount = (SatAmount) data;
                if (amount != null) {
                    // Formats with the default locale's grouping, so 1234567 sats becomes
                    // 1,234,567 in an English locale, and then fills R.string.d_sat.
                    final Object[] args = {NumberFormat.getNumberInstance().format(amount.sats)};
                    final EditorBinding binding = owner.binding;
                    binding.getClass();
                    ((TextView) binding.amountView).setText(owner.getString(R.string.d_sat, args));
                }
                // The amount input is enabled only when the state is not busy and no error is set.
                // The submit button also requires data and an unfinished state.
                EditorBinding binding = owner.binding;
                binding.getClass();
                ((TextInputEditText) binding.amountInput).setEnabled(!busy && error == null);
                binding = owner.binding;
                binding.getClass();
                ((Button) binding.submitButton).setEnabled(data != null && !state.finished && !busy && error == null);
                // With no error, the error image is hidden and its drawable is released, and both
                // error buttons are hidden; otherwise Config.showError renders the error.
                if (error == null) {
                    ImageView image = (ImageView) holder.image;
                    image.setVisibility(View.GONE);
                    image.setImageDrawable(null);
                    ((Button) holder.firstButton).setVisibility(View.GONE);
                    ((Button) holder.secondButton).setVisibility(View.GONE);
                } else {
                    holder.showError(error);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                final PlanFragment owner = (PlanFragment) target;
                final Config holder = (Config) this.holder;

                final LoadState state = (LoadState) o;
                state.getClass();
                final LoadError error = state.error;

                Object data = state.data;
                PlanPrices prices = (PlanPrices) data;
                // Options are relabelled only when prices have arrived. With null prices the
                // earlier labels remain, but enabled below becomes false.
                if (prices != null) {
                    PlanBinding binding = owner.binding;
                    binding.getClass();
                    owner.bindOption((RadioButton) binding.oneMonthOption, R.string.months_1, prices.oneMonth);
                    binding = owner.binding;
                    binding.getClass();
                    owner.bindOption((RadioButton) binding.threeMonthsOption, R.string.months_3, prices.threeMonths);
                    binding = owner.binding;
                    binding.getClass();
                    owner.bindOption((RadioButton) binding.twelveMonthsOption, R.string.months_12, prices.twelveMonths);
                }
                // Example: data present, finished false and busy true give enabled false, which
                // disables all three options and the confirm button.
                final boolean enabled = data != null && !state.finished && !state.busy && error == null;
                PlanBinding binding = owner.binding;
                binding.getClass();
                ((RadioButton) binding.oneMonthOption).setEnabled(enabled);
                binding = owner.binding;
                binding.getClass();
                ((RadioButton) binding.threeMonthsOption).setEnabled(enabled);
                binding = owner.binding;
                binding.getClass();
                ((RadioButton) binding.twelveMonthsOption).setEnabled(enabled);
                binding = owner.binding;
                binding.getClass();
                ((Button) binding.confirmButton).setEnabled(enabled);
                if (error == null) {
                    ImageView image = (ImageView) holder.image;
                    image.setVisibility(View.GONE);
                    image.setImageDrawable(null);
                    ((Button) holder.firstButton).setVisibility(View.GONE);
                    ((Button) holder.secondButton).setVisibility(View.GONE);
                } else {
                    holder.showError(error);
                }
                return Unit.INSTANCE;
            }
            // Reached for every kind other than 0 and 1. holder is the task to remove, so a posted
            // run that has not started yet is dropped.
            default: {
                final CallbackOwner owner = (CallbackOwner) target;
                final PendingTask task = (PendingTask) holder;

                Throwable throwable = (Throwable) o;
                owner.handlerView.removeCallbacks(task);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Static helper that delegates the lookup of a child view by id to ViewUtils.findView.
     */
    public static View find(View root, int id) {
        return ViewUtils.findView(root, id);
    }
}

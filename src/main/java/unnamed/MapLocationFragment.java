/*
 * Builds the place form in code, under a line showing the coordinates from the screen's arguments.
 * submit takes a snapshot of the inputs, locks the form and starts a DialogTask with this screen
 * as its target. run sends the snapshot with the coordinates through the API service, and done
 * reacts to the outcome.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import org.btcmap.App;
import org.btcmap.beta.R;

/**
 * The five-field place form at a map location. Submit disables the form and sends it; a failure
 * re-enables it behind an error dialog (DialogTask 0), success closes the screen.
 */
public final class MapLocationFragment extends CoordinatesFragment implements TaskTarget {
    public FormBinding binding;
    public String[] values;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        LinearLayout root = ViewUtils.screen(requireContext(), R.string.add_place);
        CoordinatesArgs args = args();
        TextView location = new TextView(requireContext());
        location.setText(args.lat + ", " + args.lon);
        root.addView(location);
        binding = new FormBinding(ViewUtils.input(root, R.string.place_name), ViewUtils.input(root, R.string.place_address),
                ViewUtils.input(root, R.string.place_opening_hours), ViewUtils.input(root, R.string.place_phone),
                ViewUtils.input(root, R.string.place_website), ViewUtils.button(root, R.string.submit, view -> submit()));
        return root;
    }

    public void submit() {
        TextInputEditText[] inputs = {binding.firstInput, binding.secondInput, binding.thirdInput, binding.fourthInput, binding.fifthInput};
        // values is filled before the task starts, so run reads this snapshot rather than the live
        // fields.
        values = new String[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            // Trimmed, so a field of only spaces is sent as an empty string.
            values[i] = String.valueOf(inputs[i].getText()).trim();
            inputs[i].setEnabled(false);
        }
        binding.submitButton.setEnabled(false);
        new DialogTask(new TaskScope(viewScope()), this, (byte) 3).call();
    }

    @Override
    public void run() {
        // values holds the five inputs in form order: name, address, opening hours, phone,
        // website.
        CoordinatesArgs args = args();
        ((ApiService) App.instance.apiService.getValue()).submitPlace(args.lat, args.lon, values[0], values[1], values[2], values[3], values[4]);
    }

    @Override
    public void done(Throwable error) {
        if (error != null) {
            // On failure the error goes to DialogTask kind 0, and this screen stays open.
            new DialogTask(this, error, (byte) 0).call();
            return;
        }
        Toast.makeText(requireContext(), R.string.sent, Toast.LENGTH_SHORT).show();
        // On success, a new transaction removes only this fragment and does not touch the back
        // stack.
        new MapFragmentTransaction(getFragmentManagerHost()).remove(this).commit();
    }
}

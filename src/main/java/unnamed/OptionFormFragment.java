/*
 * Builds the form in code and, on submit, reads the chosen type and the trimmed text. It then
 * starts a DialogTask with this fragment as its target: run sends the report and done handles the
 * outcome. On success it shows a toast and pops the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import org.btcmap.App;
import org.btcmap.beta.R;

/**
 * The report form about a place: a type (radio, "default_type" preselected) and a text. Submit
 * disables it and sends the report; a failure re-enables it behind an error dialog (DialogTask 2).
 */
public final class OptionFormFragment extends PlaceFilterFragment implements TaskTarget {
    /**
     * Index-matched with R.array.report_types, so that array needs at least three labels; the tag
     * string is what run sends as the type.
     */
    public static final String[] TYPES = {"outdated", "closed", "other"};

    public OptionFormBinding binding;
    public String type;
    public String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        LinearLayout root = ViewUtils.screen(requireContext(), R.string.report_place);
        RadioGroup group = new RadioGroup(requireContext());
        String[] labels = getResources().getStringArray(R.array.report_types);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(labels[i]);
            button.setTag(TYPES[i]);
            group.addView(button);
            // The button is checked after addView so the group tracks it; only the tag equal to
            // defaultType starts checked.
            button.setChecked(TYPES[i].equals(args().defaultType));
        }
        root.addView(group);
        binding = new OptionFormBinding(group, ViewUtils.input(root, R.string.report_text),
                ViewUtils.button(root, R.string.submit, view -> submit()));
        return root;
    }

    public void submit() {
        // With no selection the id is View.NO_ID, for which findViewById returns null, so type is
        // sent as null.
        View checked = binding.radioGroup.findViewById(binding.radioGroup.getCheckedRadioButtonId());
        type = checked == null ? null : (String) checked.getTag();
        text = String.valueOf(binding.textInput.getText()).trim();
        // Disabling all three inputs blocks a second submit while the report is in flight.
        binding.radioGroup.setEnabled(false);
        binding.textInput.setEnabled(false);
        binding.submitButton.setEnabled(false);
        new DialogTask(new TaskScope(viewScope()), this, (byte) 3).call();
    }

    @Override
    public void run() {
        ((ApiService) App.instance.apiService.getValue()).reportPlace(args().placeId, type, text);
    }

    @Override
    public void done(Throwable error) {
        if (error != null) {
            new DialogTask(this, error, (byte) 2).call();
            return;
        }
        Toast.makeText(requireContext(), R.string.sent, Toast.LENGTH_SHORT).show();
        getFragmentManagerHost().popBackStack();
    }
}

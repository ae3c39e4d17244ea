/*
 * Checks the submit flow of the location form and the option form. Each is first sent with a
 * required field missing: an error dialog must end with the server's message, and the inputs must
 * be enabled again. After the field is filled, the form sends, closes and shows a "Sent" toast.
 * The text-input dialog refuses text made only of spaces and passes trimmed text back through a
 * fragment result listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A6 location form, A15 option form and text-input dialog. */
@RunWith(RobolectricTestRunner.class)
public class FeedFormTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    /**
     * Returns null instead of failing when no such fragment is stored, so callers can also wait
     * for a form to close.
     */
    private static <T extends BaseFragment> T find(HostActivity activity, Class<T> type) {
        TestApp.idle();
        for (BaseFragment fragment : activity.hostFragmentManager().fragmentStore.storedFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The submit button is disabled while the request runs, so its re-enabling marks the end of
     * the failed attempt. Only the end of the message is compared, because the dialog adds its own
     * text before it.
     */
    private static void submitFails(Button submit, String message) {
        submit.performClick();
        TestApp.await(submit::isEnabled);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.controller.message.toString().endsWith(message));
    }

    /**
     * After a successful send the form is removed from the fragment store, so waiting until find
     * returns null waits for the close.
     */
    private static void submitSends(HostActivity activity, Button submit, Class<? extends BaseFragment> form) {
        submit.performClick();
        TestApp.await(() -> find(activity, form) == null);
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationFormReenablesOnFailureThenSends() {
        HostActivity activity = TestApp.launch();
        find(activity, MapFragment.class).binding.toolbar.getMenu().performIdentifierAction(R.id.add_place, 0);
        MapLocationFragment form = find(activity, MapLocationFragment.class);
        // The first attempt leaves the name empty, and the server reports it as missing.
        submitFails(form.binding.submitButton, "Missing 'name'");
        // Both the first and the last input must be usable again after the failure, so the user
        // can edit and resend.
        assertTrue(form.binding.firstInput.isEnabled() && form.binding.fifthInput.isEnabled());
        form.binding.firstInput.setText("Snack bar");
        submitSends(activity, form.binding.submitButton, MapLocationFragment.class);
    }

    @Test
    public void optionFormReenablesOnFailureThenSends() {
        HostActivity activity = TestApp.launch();
        Bundle args = new Bundle();
        args.putLong("place_id", 1);
        new MapFragmentTransaction(activity.hostFragmentManager()).add(OptionFormFragment.class, args).addToBackStack(null).commit();
        OptionFormFragment form = find(activity, OptionFormFragment.class);
        // -1 means no option is checked, which is why the first attempt reports a missing type.
        assertEquals(-1, form.binding.radioGroup.getCheckedRadioButtonId());
        submitFails(form.binding.submitButton, "Missing 'type'");
        assertTrue(form.binding.textInput.isEnabled() && form.binding.radioGroup.isEnabled());
        // Choosing the second option supplies the type, so the next submit succeeds.
        form.binding.radioGroup.getChildAt(1).performClick();
        submitSends(activity, form.binding.submitButton, OptionFormFragment.class);
    }

    @Test
    public void inputDialogRefusesEmptyText() {
        HostActivity activity = TestApp.launch();
        MapFragment host = find(activity, MapFragment.class);
        // A one-element array lets the result lambda store the value while the variable stays
        // effectively final.
        String[] value = new String[1];
        activity.hostFragmentManager().setResultListener("note", host, (key, result) -> value[0] = result.getString("value"));
        InputFragment.show(host, R.string.report_text, "note");
        TestApp.idle();
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        TextInputEditText input = (TextInputEditText) dialog.controller.customView;
        // Text made only of spaces counts as empty: the input shows the error and the dialog stays
        // open.
        input.setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("This field is required", String.valueOf(input.getError()));
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed before the result is delivered, so "tea" arrives.
        input.setText(" tea ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> value[0] != null);
        assertEquals("tea", value[0]);
        assertFalse(dialog.isShowing());
    }
}

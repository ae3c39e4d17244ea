/*
 * Shows a text field in an alert dialog when the screen's view is created, and returns no view of
 * its own. show packs the title resource and request key into the arguments and adds the screen
 * without a back stack entry. Every dismissal of the dialog removes the screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A text-input dialog. Empty text is refused with "field required"; other text is handed back to
 * the opener as the fragment result of its request key ("value").
 */
public final class InputFragment extends BaseFragment {
    public static void show(BaseFragment host, int title, String requestKey) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("request_key", requestKey);
        // No back stack entry is added, so the back stack never pops this screen; the dialog's
        // dismissal removes it instead.
        new MapFragmentTransaction(host.getFragmentManagerHost()).add(InputFragment.class, args).commit();
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        TextInputEditText input = new TextInputEditText(requireContext());
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        // Reads the title resource id that show placed in the arguments.
        builder.setTitle(requireArgs().getInt("title"));
        builder.setView(input);
        // Null listeners leave these buttons without app code of their own; the OK button gets its
        // listener after the dialog is shown.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        // Every way of closing the dialog runs this listener and removes the screen, so the screen
        // does not stay behind without its dialog.
        builder.setOnDismissListener(dialog -> new MapFragmentTransaction(getFragmentManagerHost()).remove(this).commit());
        AppDialog dialog = builder.show();
        // Set on the button itself, so an empty text keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickActionListener(input, this, dialog, (byte) 4));
        // Returning null gives the screen no view; all of its UI lives in the dialog.
        return null;
    }
}

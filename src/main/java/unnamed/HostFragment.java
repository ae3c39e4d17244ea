/*
 * Thin wrappers over BaseFragment accessors. Each forwards one call unchanged, so Kotlin callers
 * can use these names.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/** A screen with the short helper names the Kotlin code calls. */
public class HostFragment extends BaseFragment {
    public LayoutInflater inflater() {
        return getLayoutInflater();
    }

    /**
     * Forwards to requireContext, while hostContext may return null instead.
     */
    public Context requireHostContext() {
        return requireContext();
    }

    /** Null once the screen is no longer added. */
    public Context hostContext() {
        return getContext();
    }

    public ViewOwner viewOwner() {
        // The cast throws ClassCastException if the view lifecycle owner is not a ViewOwner.
        return (ViewOwner) getViewLifecycleOwner();
    }

    public FragmentManagerHost hostManager() {
        return getFragmentManagerHost();
    }

    public String string(int id) {
        return getString(id);
    }

    public String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public boolean isAttached() {
        return isAdded();
    }
}

/*
 * startAuth saves the pending action, listens for credentials and shows the chooser. The
 * credentials callback posts step 0 onto the view, so completeSignIn runs on the UI thread.
 * completeSignIn calls handleAccountSelected, then step 3, which reaches executeAction.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;

/**
 * A screen that can ask for sign-in and then run what waited for it. DeferredBundleTask runs the
 * steps: 0 completeSignIn, 1 handleAccountSelected, 2 startAuth, other executeAction.
 */
public abstract class AuthHost extends HostFragment implements Client {
    /** The "auth-action" of the sign-in under way, or null. */
    public String pendingAction;

    /** A sign-in started here ends in completeSignIn (the latest screen to listen gets the credentials). */
    public void listenForSignIn() {
        BtcMapUtils.listenForCredentials(this, extras -> {
            requireView().post(new DeferredBundleTask(this, extras, (byte) 0));
            return Unit.INSTANCE;
        });
    }

    /** Asks for sign-in; the extras' "auth-action" runs in executeAction once signed in. */
    public void startAuth(Bundle extras) {
        pendingAction = extras.getString("auth-action");
        listenForSignIn();
        BtcMapUtils.showAuthChooser(this, extras);
    }

    public void completeSignIn(Bundle extras) {
        handleAccountSelected(extras);
        new DeferredBundleTask(this, extras, (byte) 3).run();
        // Cleared only after step 3 has run, so executeAction can still read the pending action.
        pendingAction = null;
    }

    /** The signed-in account changed; the screen shows it. */
    public void handleAccountSelected(Bundle extras) {
    }

    /** Runs the action that waited for sign-in (null: none). */
    public void executeAction(String action, Bundle extras) {
    }
}

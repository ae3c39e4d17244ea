package unnamed;

import android.os.Bundle;

import kotlin.Unit;

import org.btcmap.place.PlaceFragment;

/** Sign-in on behalf of a place screen: the pending action travels with the sign-in and runs once it succeeds. */
public final class AuthNavigation {
    public static void requestSignIn(PlaceFragment fragment, Bundle pending) {
        BtcMapUtils.listenForCredentials(fragment, extras -> {
            onSignedIn(fragment, extras);
            return Unit.INSTANCE;
        });
        BtcMapUtils.showAuthChooser(fragment, pending);
    }

    /** Runs the pending action ("toggle-saved") a successful sign-in hands back. */
    public static void onSignedIn(PlaceFragment fragment, Bundle extras) {
        if (extras != null && "toggle-saved".equals(extras.getString("auth-action"))) {
            CoroutineLauncher.launch(LifecycleScopes.scopeOf(fragment.getViewLifecycleOwner()), null,
                    new PlaceCoroutineBlock(fragment, extras.getLong("auth-place-id"), extras.getString("auth-place-name"),
                            null, (byte) 1), 3);
        }
    }
}

/*
 * A static pass-through. The pending bundle needs an auth-action key, or nothing waits for the
 * sign-in.
 */
package unnamed;

import android.os.Bundle;

import org.btcmap.place.PlaceFragment;

/**
 * Sign-in on behalf of a place screen: the pending action travels with the sign-in (AuthHost.startAuth)
 * and runs in the screen's executeAction once it succeeds.
 */
public final class AuthNavigation {
    public static void requestSignIn(PlaceFragment fragment, Bundle pending) {
        fragment.startAuth(pending);
    }
}

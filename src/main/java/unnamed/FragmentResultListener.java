/*
 * Callback for results passed between screens, matched by request key.
 */
package unnamed;

import android.os.Bundle;

/** Receives a result one screen hands to another under a request key. */
public interface FragmentResultListener {
    void onFragmentResult(String requestKey, Bundle result);
}

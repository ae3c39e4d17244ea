/*
 * saveState returns a Bundle of the implementer's current state on each call.
 */
package unnamed;

import android.os.Bundle;

/** Gives the state to save under its key in a ResultContainer. */
public interface ValueProvider {
    Bundle saveState();
}

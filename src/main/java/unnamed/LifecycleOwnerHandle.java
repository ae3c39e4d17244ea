package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** A lifecycle owner as an event callback receives it. */
public interface LifecycleOwnerHandle extends LifecycleOwner {
}

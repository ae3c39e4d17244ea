package unnamed;

import androidx.lifecycle.Lifecycle;

/** A lifecycle observers can be removed from; an androidx Lifecycle. */
public abstract class ObservableLifecycle extends Lifecycle {
}

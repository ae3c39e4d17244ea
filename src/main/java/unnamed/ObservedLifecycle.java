package unnamed;

/** A lifecycle observers can be added to. */
public abstract class ObservedLifecycle extends ObservableLifecycle {
}

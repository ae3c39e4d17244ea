package unnamed;

/** A lifecycle owner as a state-change observer receives it. */
public interface LifecycleSource extends LifecycleOwnerHandle {
}

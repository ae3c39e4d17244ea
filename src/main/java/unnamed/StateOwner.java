package unnamed;

/** Owns a StateHolder. */
public interface StateOwner {
}

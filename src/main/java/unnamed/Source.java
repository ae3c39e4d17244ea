package unnamed;

/** Marker for the first half of a RequestPair. */
public interface Source {
}

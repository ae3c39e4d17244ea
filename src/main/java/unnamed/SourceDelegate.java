package unnamed;

/** Marker for the object a SourceAdapter reads through. */
public interface SourceDelegate {
}

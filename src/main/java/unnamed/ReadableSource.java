package unnamed;

/** Marker for something that can be read from. */
public interface ReadableSource {
}

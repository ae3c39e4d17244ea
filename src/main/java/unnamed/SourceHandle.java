package unnamed;

/** A handle on the source of an image. */
public interface SourceHandle {
}

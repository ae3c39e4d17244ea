package unnamed;

/** Something an InputSourceWrapper can wrap into a SourceHandle. */
public interface InputSource {
}

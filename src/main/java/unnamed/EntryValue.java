package unnamed;

/** The value a MapEntry links. */
public interface EntryValue {
}

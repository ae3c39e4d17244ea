package unnamed;

/** A decoded image. */
public interface Image {
}

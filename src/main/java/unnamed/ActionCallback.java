package unnamed;

/** Marks a handler that acts for a screen on the user's request. */
public interface ActionCallback {
}

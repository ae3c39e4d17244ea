package unnamed;

/** Base of the app's operation types. */
public abstract class BaseOperation {
}

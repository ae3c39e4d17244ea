package unnamed;

/** One piece of a shape's shadow outline. */
public abstract class ShadowOperation {
}

package unnamed;

/** An SVG element drawn only when its conditions (the TagSetStore sets) hold. */
public interface ConditionalElement extends TagSetStore {
}

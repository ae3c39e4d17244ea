package unnamed;

/** A link in a chain of requests. */
public interface RequestChain {
}

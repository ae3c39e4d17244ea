package unnamed;

/** A request with its context id, id, name and the next link. */
public abstract class RequestBase implements RequestChain {
    public final long contextId;
    public final long id;
    public final String name;
    public final RequestChain next;

    public RequestBase(long contextId, long id, String name, RequestChain next) {
        this.contextId = contextId;
        this.id = id;
        this.name = name;
        this.next = next;
    }
}

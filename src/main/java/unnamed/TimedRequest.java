/*
 * Concrete request that passes its context id, id, name and next link to RequestBase unchanged.
 */
package unnamed;

public final class TimedRequest extends RequestBase {
    public TimedRequest(long contextId, long id, String name, RequestChain next) {
        super(contextId, id,  name, next);
    }
}

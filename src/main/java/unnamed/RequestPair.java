/*
 * Holds a Source and an AreaRowMapper together in final fields named first and second.
 */
package unnamed;

public final class RequestPair {
    public final Source first;

    public final AreaRowMapper second;

    public RequestPair(Source source, AreaRowMapper areaRowMapper) {
        first = source;
        second = areaRowMapper;
    }
}

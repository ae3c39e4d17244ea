package unnamed;

/** What changed in the local data: all of it, events, places or areas. */
public interface DataChange {
}

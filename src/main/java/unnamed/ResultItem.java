package unnamed;

/** A row of the search result list; rows are the same when they are equal. */
public interface ResultItem {
}

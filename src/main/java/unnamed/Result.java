package unnamed;

/** A failed channel operation; ClosedResult is the failure of a closed channel. */
public class Result {
}

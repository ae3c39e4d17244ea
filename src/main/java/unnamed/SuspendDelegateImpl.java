package unnamed;

/** The SuspendDelegate a ContinuationAdapter is built with (a Java lambda (value, continuation) -> result fits). */
public interface SuspendDelegateImpl extends SuspendDelegate {
}

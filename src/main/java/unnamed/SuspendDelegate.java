package unnamed;

/** A suspend function (value, continuation) that ContinuationAdapter calls for each value. */
public interface SuspendDelegate extends SuspendFunction {
}

package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A shared flow's buffer range: position is the index new collectors start at, end the lowest
 * index a collector still needs. takeSegments frees a collector's index and returns the
 * emitters that can now be resumed.
 */
public abstract class RangeScheduler extends Scheduler {
    public long position;
    public long end;

    public abstract Continuation[] takeSegments(long freedIndex);
}

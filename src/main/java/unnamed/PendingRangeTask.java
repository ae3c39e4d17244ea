/*
 * A task that claims a position in a RangeScheduler. tryStart fails if a claim is already pending.
 * Otherwise it records the scheduler's current position and pulls the scheduler's end down to it
 * if needed. takeBatch clears the claim and returns the segments at that position.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class PendingRangeTask extends Task {
    /**
     * -1 means no pending claim; any non-negative value is a claimed position.
     */
    public long pendingPosition = -1;
    public Step pendingStep;

    @Override
    public final boolean tryStart(Scheduler scheduler) {
        long n;
        RangeScheduler taskPool = (RangeScheduler) scheduler;
        if (this.pendingPosition >= 0) {
            return false;
        }
        n = taskPool.position;
        // The end only moves down: position 5 with end 9 sets end to 5, while position 9 with end
        // 5 leaves end at 5.
        if (n < taskPool.end) {
            taskPool.end = n;
        }

        this.pendingPosition = n;
        return true;
    }

    @Override
    public final Continuation[] takeBatch(Scheduler scheduler) {
        RangeScheduler pool = (RangeScheduler) scheduler;
        long position = this.pendingPosition;
        // The claim is cleared before the segments are taken, so tryStart can succeed again.
        this.pendingPosition = -1;
        this.pendingStep = null;
        return pool.takeSegments(position);
    }
}

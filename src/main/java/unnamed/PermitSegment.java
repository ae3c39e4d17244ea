/*
 * One link in a semaphore's segment chain. Every segment reports the same fixed slot count, taken
 * from SemaphoreSupport.
 */
package unnamed;

/** A semaphore's segment of SemaphoreSupport.segmentSize permit slots. */
public final class PermitSegment extends ChainSegment {
    public PermitSegment(long id, PermitSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public int getNumberOfSlots() {
        return SemaphoreSupport.segmentSize;
    }
}

package unnamed;

// Stores the resumed value and re-enters the owner's run with this continuation.
public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int labelBits;
    public final CoroutineBody owner;

    public SuspendContinuation(CoroutineBody owner, ContinuationBase previous) {
        super(previous);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Store the value before re-entering run, and set the top bit of labelBits on every
        // resume.
        result = value;
        labelBits |= Integer.MIN_VALUE;
        return owner.run(null, this);
    }
}

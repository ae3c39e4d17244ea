/*
 * Stores the resumed result and passes this continuation back into ColorAttributes.execute, with
 * the fields holding state between resumptions.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public CallbackHandle callback;
    public TaskOwner owner;
    public CoroutineJob scope;
    public boolean done;
    public Object result;
    public int label;

    public SuspendingContinuation(ContinuationLink completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return ColorAttributes.execute(null, null, false, this);
    }
}

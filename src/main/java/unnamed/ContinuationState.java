/*
 * Continuation frame holding input, label, result and callback for StateMachine.run. On resume it
 * stores the input, sets the label's sign bit and reruns StateMachine.run with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationBase {

    public Object input;
    public int label;
    public Object result;
    public SuspendFunction callback;

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return StateMachine.run(null, null, null, this);
    }

    public ContinuationState(Continuation completion) {
        super(completion);
    }
}

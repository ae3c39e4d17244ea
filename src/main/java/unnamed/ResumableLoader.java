package unnamed;

import kotlin.coroutines.Continuation;
import android.os.Bundle;

/**
 * Keeps the locals of SessionActions.performSignIn across a suspension. label records where the
 * call resumes.
 */
public final class ResumableLoader extends ContinuationBase {
    public int label;
    public Bundle savedState;

    public Client client;

    public Settings settings;
    public Session session;
    public Object result;

    public ResumableLoader(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the label so the suspended call resumes instead of starting over.
        this.label |= 0x80000000;
        return SessionActions.performSignIn(null, null, null, null, this);
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A close handler that keeps whether its channel closed and why. */
public final class ResultHolder implements Function1<Throwable, Unit> {
    public boolean closed;
    public Throwable cause;

    @Override
    public Unit invoke(Throwable cause) {
        this.closed = true;
        this.cause = cause;
        return Unit.INSTANCE;
    }
}

package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/** A collector suspended until a shared flow has a new value. */
public interface Step extends CancellableContinuation<Unit> {
}

/*
 * Holds a shared NoOpHandler and a SuccessResult that carries Unit, for reuse.
 */
package unnamed;

import kotlin.Unit;

public abstract class DefaultValues {
   public static final NoOpHandler NO_OP_HANDLER = new NoOpHandler();
   public static final SuccessResult EMPTY_RESULT = new SuccessResult(Unit.INSTANCE);
}

/*
 * Wraps a suspend delegate as a ValueCollector and forwards each value and its continuation to it.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationAdapter implements ValueCollector {

   public final SuspendDelegate delegate;

   public ContinuationAdapter(final SuspendDelegateImpl delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final Object collect(final Object value, final ContinuationBase completion) {
      Object result = this.delegate.invoke(value, completion);
      // The suspension marker must pass through unchanged so that the caller suspends; any other
      // result is replaced by Unit.
      if (result == SuspendState.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }
}

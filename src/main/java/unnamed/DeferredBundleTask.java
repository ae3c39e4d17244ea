/*
 * Holds one AuthHost call and its Bundle until the task runs, so that the call can be posted as a
 * Runnable.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredBundleTask implements Runnable {

   /**
    * 0 completes sign-in, 1 handles a selected account, 2 starts authentication, and any other
    * value runs the host's pending action.
    */
   public final byte kind;

   public final Bundle arguments;

   public final AuthHost target;

   public DeferredBundleTask(final AuthHost target, final Bundle extras, final byte kind) {
      super();

      this.kind = kind;
      this.target = target;
      this.arguments = extras;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            target.completeSignIn(arguments);
            break;
         case 1:
            target.handleAccountSelected(arguments);
            break;
         case 2:
            target.startAuth(arguments);
            break;
         default:
            // pendingAction is read when the task runs, not when the task is built.
            target.executeAction(target.pendingAction, arguments);
      }

   }
}

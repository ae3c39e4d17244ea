/*
 * Runs one of three search-view animation steps on a SearchTransitionHelper, picked by kind, so
 * that each step can be posted as a Runnable. Kind 0 starts the hide animation. Kind 1 builds and
 * starts a pending show transition. Any other kind slides the container below its place and plays
 * the header animation. Kind 1 and the default branch store what they start back on the helper.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public final class AnimationTask implements Runnable {

   /**
    * 0 hides, 1 starts the pending transition, and any other value plays the header show
    * animation.
    */
   public final byte kind;

   public final SearchTransitionHelper target;

   public AnimationTask(final SearchTransitionHelper target, final byte kind) {
      super();

      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            target.startHideAnimation();
            break;
         }
         case 1: {
            PendingTransition bundle = new PendingTransition();
            TransitionFactory factory = target.transitionFactory;
            AnimatorSet transition = factory.createAnimator(true);
            // The header icon animation is added only when the helper holds no hide animator; it
            // runs for 300 ms with an emphasized interpolator together with the factory
            // transition.
            if (target.hideAnimator == null) {
               AnimatorSet headerAnimator = new AnimatorSet();
               target.addIconAnimations(headerAnimator);
               headerAnimator.setDuration(300L);
               headerAnimator.setInterpolator(InterpolatorPicker.pick(true, Interpolators.EMPHASIZE));
               transition.playTogether(headerAnimator);
            }

            bundle.animators.add(transition);
            for (TransitionState item : factory.createTransitions(true)) {
               bundle.transitions.add(item);
            }

            // The listener is registered before start so that it receives every event of the
            // bundle.
            PendingTransitionListener listener = new PendingTransitionListener(target, bundle, (byte) 0);
            bundle.listeners.add(listener);
            bundle.start();
            target.pendingTransition = bundle;
            break;
         }
         default: {
            View containerView = target.containerView;
            // Offsetting the container by its own height places it one full height below its
            // resting position before the header animation starts.
            containerView.setTranslationY(containerView.getHeight());
            AnimatorSet headerAnimator = target.createHeaderAnimator(true);
            headerAnimator.addListener(new SearchViewAnimatorListener(target, headerAnimator, (byte) 0));
            headerAnimator.start();
            // The started animator is kept on the helper as showAnimator.
            target.showAnimator = headerAnimator;
         }
      }

   }
}

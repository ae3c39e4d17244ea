/*
 * Copies each new system animator duration scale into the owner's state.durationScale when
 * ValueAnimator reports a change.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorScaleListener implements ValueAnimator.DurationScaleChangeListener {

   public final AnimatorOwner owner;

   public AnimatorScaleListener(final AnimatorOwner owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onChanged(float newScale) {
      this.owner.state.durationScale = newScale;
   }
}

/*
 * Shrinks a view toward its bottom edge according to a progress value passed through the inherited
 * interpolator, and builds an animator that returns it to full scale. Child views get a
 * compensating vertical scale so that their content stays evenly scaled.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import org.btcmap.beta.R;

public final class BackProgressBottomAnimator extends BackProgressAnimator {
    public final float scaleXDistance;
    public final float scaleYDistance;

    public BackProgressBottomAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // These are the largest shrink amounts in pixels, read from dimension resources;
        // updateProgress turns them into fractions of the view's size.
        this.scaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.scaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        View view = this.view;
        // Returns the view's scales and the Y scale of each direct child to 1, undoing
        // updateProgress.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                set.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        set.setInterpolator(new ModeInterpolator((byte) 1));
        return set;
    }

    public final void updateProgress(float progress) {
        float interpolation = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // A view that is not yet laid out has zero size, and returning here avoids dividing by it.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Divides the pixel distance by the size: 40 pixels over a 400-pixel width give 0.1, the
        // far end of the horizontal shrink range.
        float scaleXDistance = this.scaleXDistance / width;
        float scaleYDistance = this.scaleYDistance / height;
        float shrinkX = AnimationMath.lerp(0.0f, scaleXDistance, interpolation);
        float shrinkY = AnimationMath.lerp(0.0f, scaleYDistance, interpolation);
        float scaleX = 1.0f - shrinkX;
        float scaleY = 1.0f - shrinkY;
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        view.setScaleX(scaleX);
        // Pivots on the bottom edge so the view shrinks toward it while its bottom stays in place.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // Each child pivots on the parent's top. Scaling it by scaleX/scaleY makes its total
                // vertical scale scaleX, the same as its horizontal scale.
                child.setPivotY(-child.getTop());
                // A zero scaleY would divide by zero, so the child keeps scale 1 in that case.
                child.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
